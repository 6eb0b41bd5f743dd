/*
 * Holds the next post from the server, or null when it sends none.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

data class MorePostsData(@SerializedName("next") val next: PostData?)
