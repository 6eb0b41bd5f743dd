// Stand-in for the Amazon Chime SDK (not served by the registry here), with only the members the app
// calls: the meeting and the camera are devices that cannot be had here.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

/** The SDK's logger, writing its messages at or above the level to the console. */
class ConsoleLogger(val level: LogLevel = LogLevel.INFO)
