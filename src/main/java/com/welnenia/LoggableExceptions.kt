package com.welnenia

/** A failed asset upload, reported to the error log with the cause's message. */
class UploadAssetLoggableException(message: String?) : Exception(message)

/** A failed post creation, reported to the error log with the response's message. */
class CreatePostLoggableException(message: String) : Exception(message)
