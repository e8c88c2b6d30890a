package app.security

/** Persisted by [name] in the seen-prompts set. */
enum class PromptKind { Messaging, Tfa }
