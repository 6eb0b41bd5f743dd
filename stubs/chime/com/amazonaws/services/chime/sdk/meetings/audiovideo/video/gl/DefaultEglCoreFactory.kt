// Stand-in for the Amazon Chime SDK's EGL factory: there is no GPU context to share here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

class DefaultEglCoreFactory
