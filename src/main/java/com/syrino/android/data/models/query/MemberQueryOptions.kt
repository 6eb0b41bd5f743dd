package com.syrino.android.data.models.query

/** Which members a member list asks for, as the server names it (such as hosts_moderators). */
class MemberQueryOptions private constructor(val type: String) {
    companion object {
        @JvmStatic
        fun create(type: String) = MemberQueryOptions(type)
    }
}
