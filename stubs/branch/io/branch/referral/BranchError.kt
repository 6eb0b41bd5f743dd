// Stand-in for the Branch referral SDK's error (see Branch.kt beside this file).
package io.branch.referral

class BranchError(val message: String)
