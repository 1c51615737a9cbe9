/*
 * Checks that applying ProjectConfigureAction through allprojects copies the group and version of
 * the global config to both the root and its child project.
 */
package project.dsl

import org.gradle.testfixtures.ProjectBuilder
import project.ProjectConfig
import project.config
import kotlin.test.Test
import kotlin.test.assertEquals

class ProjectConfigureActionTest {

    @Test
    fun `every project gets the group and version of the global config`() {
        // config is a global lateinit value, so it must be assigned before the action reads it.
        config = ProjectConfig.Builder().apply { name = "lib"; group = "org.example" }
            .version { name = "3.1" }
            .github { organization = "acme"; name = "lib" }
            .build()
        val root = ProjectBuilder.builder().withName("root").build()
        val child = ProjectBuilder.builder().withName("child").withParent(root).build()

        root.allprojects(ProjectConfigureAction)

        for (project in listOf(root, child)) {
            assertEquals("org.example", project.group)
            assertEquals("3.1", project.version)
        }
    }
}
