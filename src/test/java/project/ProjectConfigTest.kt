/*
 * Tests the ProjectConfig builder chain: the JSON its toString prints, failures on missing
 * required fields, the host rules of the github, gitlab and bitbucket helpers, and the order in
 * which calls override each other. It also checks that a built config ignores later builder
 * changes. The License and Metadata builders are tested on their own.
 */
package project

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class ProjectConfigTest {

    /**
     * Sets only name, group, version and scm, which are the fields whose absence the missing-field
     * test expects to fail.
     */
    private fun minimal() = ProjectConfig.Builder().apply {
        name = "lib"
        group = "org.example"
        version { name = "1.0" }
        scm { host = "example.org"; organization = "acme"; name = "lib" }
    }

    @Test
    fun `a full config prints as JSON`() {
        // The later apply sets License.MIT after the custom license call, and the expected JSON
        // shows MIT, so the last assignment wins.
        val config = ProjectConfig.Builder().apply {
            name = "lib"
            group = "org.example"
            description = "A library"
        }
            .version { name = "1.2.3" }
            .github { organization = "acme"; name = "lib" }
            .license { name = "Custom"; url = "https://example.org/license" }
            .apply { license = License.MIT }
            .developer { id = "ann"; name = "Ann"; email = "ann@example.org"; timezone = "UTC" }
            .developer { id = "bob"; name = "Bob"; url = "https://example.org/bob" }
            .metadata { put("a", "1") }
            .metadata { put("b", "2") }
            .build()

        // The expected JSON prints scm.url under the key host, writes null for absent optional
        // fields, keeps developers in call order and merges both metadata blocks.
        assertEquals(
            """
            {
              "name": "lib",
              "group": "org.example",
              "version": "1.2.3",
              "scm": {
                "host": "https://github.com/acme/lib",
                "org": "acme",
                "name": "lib"
              },
              "url": null,
              "description": "A library",
              "license": {
                "name": "MIT License",
                "url": "https://opensource.org/licenses/MIT"
              },
              "developers": [
                {
                  "id": "ann",
                  "name": "Ann",
                  "url": null,
                  "email": "ann@example.org",
                  "timezone": "UTC"
                },
                {
                  "id": "bob",
                  "name": "Bob",
                  "url": "https://example.org/bob",
                  "email": null,
                  "timezone": null
                }
              ],
              "metadata": {
                "a": "1",
                "b": "2"
              }
            }
            """.trimIndent(),
            config.toString()
        )
    }

    @Test
    fun `each missing required field is named`() {
        // Each builder leaves out exactly the field named by its key. The check only requires the
        // error message to contain that word.
        val cases = mapOf(
            "name" to ProjectConfig.Builder().apply { group = "g" }.version { name = "1" }.scm { host = "h"; organization = "o"; name = "n" },
            "group" to ProjectConfig.Builder().apply { name = "n" }.version { name = "1" }.scm { host = "h"; organization = "o"; name = "n" },
            "version" to ProjectConfig.Builder().apply { name = "n"; group = "g" }.scm { host = "h"; organization = "o"; name = "n" },
            "scm" to ProjectConfig.Builder().apply { name = "n"; group = "g" }.version { name = "1" },
        )
        for ((field, builder) in cases) {
            val error = assertFailsWith<IllegalArgumentException> { builder.build() }
            assertEquals(true, error.message!!.contains(field), error.message)
        }
        // Nested builders fail at once. A version with no name, github without an organization and
        // a developer without a name each throw inside the chain call, before build.
        assertFailsWith<IllegalArgumentException> { minimal().version { } }
        assertFailsWith<IllegalArgumentException> { minimal().github { name = "lib" } }
        assertFailsWith<IllegalArgumentException> { minimal().developer { id = "ann" } }
    }

    @Test
    fun `hosts, versions and metadata follow the builder's rules`() {
        // github, gitlab and bitbucket ignore the host given in their block and put their own host
        // name in the url.
        assertEquals("https://github.com/o/n", minimal().github { host = "x"; organization = "o"; name = "n" }.build().scm.url)
        assertEquals("https://gitlab.com/o/n", minimal().gitlab { host = "x"; organization = "o"; name = "n" }.build().scm.url)
        assertEquals("https://bitbucket.org/o/n", minimal().bitbucket { host = "x"; organization = "o"; name = "n" }.build().scm.url)
        // Later calls win: the second version replaces 1.0, and the second metadata put replaces
        // the value for k.
        val config = minimal().version { name = "2.0" }.metadata { put("k", "old") }.metadata { put("k", "new") }.build()
        assertEquals("2.0", config.version.name)
        assertEquals(mapOf("k" to "new"), config.metadata)
        // With no license call, the license name equals that of License.NONE.
        assertEquals(License.NONE.name, config.license.name)
        val builder = minimal().metadata { put("a", "1") }
        val built = builder.build()
        // Changes made to the builder after build must not show up in the config already built.
        builder.developer { id = "ann"; name = "Ann" }.metadata { put("b", "2") }
        assertEquals(mapOf("a" to "1"), built.metadata)
        assertEquals(emptyList(), built.developers)
    }

    @Test
    fun `license builder builds and checks its fields`() {
        // License.Builder needs both name and url, and leaving out either throws
        // IllegalArgumentException.
        val license = License.Builder().apply { name = "X"; url = "https://x" }.build()
        assertEquals("X" to "https://x", license.name to license.url)
        assertFailsWith<IllegalArgumentException> { License.Builder().apply { url = "u" }.build() }
        assertFailsWith<IllegalArgumentException> { License.Builder().apply { name = "n" }.build() }
    }

    @Test
    fun `metadata builder keeps its fields`() {
        val metadata = Metadata.Builder().apply { url = "https://x"; description = "d" }.build()
        assertEquals("https://x" to "d", metadata.url to metadata.description)
        assertNull(Metadata.EMPTY.url)
    }
}
