package project.dsl

import org.gradle.api.Action
import org.gradle.api.Project
import project.config

/**
 * Applies the shared group and version from the global config to a project.
 */
object ProjectConfigureAction : Action<Project> {

    override fun execute(project: Project): Unit = project.run {
        group = config.group
        // Gradle is given the version's name string, not the version object.
        version = config.version.name
    }

}
