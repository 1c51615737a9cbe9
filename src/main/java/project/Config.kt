package project

/**
 * The global config: a build script sets it once, and ProjectConfigureAction reads it.
 */
lateinit var config: ProjectConfig
