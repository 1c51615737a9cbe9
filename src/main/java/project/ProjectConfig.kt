/*
 * Collects a project description through a chainable builder and returns it as an object whose
 * toString prints pretty JSON. Name, group, version and one SCM call are required, and build
 * checks for them before anything is read. The license is optional and starts as License.NONE.
 * Developers and metadata add up over repeated calls. The scm, github, gitlab and bitbucket
 * methods all write the same field, so the last call wins. The builder's lists and maps are copied
 * at build time, so later builder calls do not change a config that was already built.
 */
package project

import build.Version
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * This interface represents the project's description, and contains information
 * like the [version], the [scm] and the [license].
 *
 * If you need to define a custom metadata entry, you can use the
 * [metadata] property.
 */
public interface ProjectConfig {
    public class Builder {
        /**
         * These are lateinit, so reading one before it is set would throw; validate checks them
         * with isInitialized before build reads them.
         */
        public lateinit var name: String
        public lateinit var group: String
        private lateinit var _version: Version
        private lateinit var _scm: SCM
        public var url: String? = null
        public var description: String? = null
        public var license: License = License.NONE
        /**
         * Each developer call appends a new entry, and duplicates are kept in call order.
         */
        private val _developers: MutableList<Developer> = mutableListOf()
        private val _metadata: MutableMap<String, String> = mutableMapOf()

        public fun version(block: Version.Builder.() -> Unit): Builder = apply {
            // Each call starts from a fresh Version.Builder, so a second version block fully
            // replaces the first instead of merging with it.
            _version = Version.Builder().apply(block).build()
        }

        public fun developer(block: Developer.Builder.() -> Unit): Builder = apply {
            _developers.add(Developer.Builder().apply(block).build())
        }

        public fun scm(block: SCM.Builder.() -> Unit): Builder = apply {
            _scm = SCM.Builder().apply(block).build()
        }

        public fun github(block: SCM.Builder.() -> Unit): Builder = apply {
            // The host is set after the caller's block runs, so it overrides any host given inside
            // the block; github { host = "x" } still ends with "github.com".
            _scm = SCM.Builder().apply(block).apply { host = "github.com" }.build()
        }

        public fun gitlab(block: SCM.Builder.() -> Unit): Builder = apply {
            _scm = SCM.Builder().apply(block).apply { host = "gitlab.com" }.build()
        }

        public fun bitbucket(block: SCM.Builder.() -> Unit): Builder = apply {
            _scm = SCM.Builder().apply(block).apply { host = "bitbucket.org" }.build()
        }

        public fun license(block: License.Builder.() -> Unit): Builder = apply {
            license = License.Builder().apply(block).build()
        }

        /**
         * Adds custom metadata entries to the [ProjectConfig].
         */
        public fun metadata(block: MutableMap<String, String>.() -> Unit): Builder = apply {
            // buildMap runs the block on a new, empty map, so the block cannot see or remove
            // earlier entries. putAll then lets later keys win: metadata { put("a", "1") }
            // followed by metadata { put("a", "2") } leaves a=2.
            _metadata.putAll(buildMap(block))
        }

        /**
         * validate runs its checks before calling the lambda, so the lambda's reads of the
         * lateinit fields cannot throw an uninitialized-property error.
         */
        public fun build(): ProjectConfig = validate {
            ProjectConfig(
                name = name,
                group = group,
                version = _version,
                scm = _scm,
                url = url,
                description = description,
                license = license,
                developers = _developers.toList(),
                metadata = _metadata.toMap(),
            )
        }

        /**
         * The checks run in a fixed order and require stops at the first failure, so only one
         * message comes out. If both name and scm are missing, only the name message is reported.
         */
        private fun validate(producing: () -> ProjectConfig): ProjectConfig {
            require(this::name.isInitialized) { "You must provide a name for the project" }
            require(this::group.isInitialized) { "You must provide a group for the project" }
            require(this::_version.isInitialized) { "You must provide a version for the project" }
            require(this::_scm.isInitialized) { "You must provide a scm for the project" }
            return producing()
        }
    }

    public companion object {
        @OptIn(ExperimentalSerializationApi::class)
        private val JSON: Json by lazy { Json { prettyPrint = true; prettyPrintIndent = "  " } }

        /**
         * The returned object just holds the arguments as given. invoke itself checks nothing, so
         * it does not enforce the builder's required-field rules.
         */
        public operator fun invoke(
            name: String,
            group: String,
            version: Version,
            scm: SCM,
            url: String?,
            description: String?,
            license: License,
            developers: List<Developer>,
            metadata: Map<String, String>,
        ): ProjectConfig = object : ProjectConfig {
            override val name: String = name
            override val group: String = group
            override val version: Version = version
            override val scm: SCM = scm
            override val license: License = license
            override val url: String? = url
            override val description: String? = description
            override val developers: List<Developer> = developers
            override val metadata: Map<String, String> = metadata

            // A new JSON tree is built and encoded on every call, so the output always matches the
            // current property values.
            override fun toString(): String = JSON.encodeToString(getJson())

            // Null url or description values become JSON nulls. Metadata becomes a nested object
            // of string values, and empty developers or metadata give [] and {}.
            private fun getJson() = JsonObject(
                mapOf(
                    "name" to JsonPrimitive(name),
                    "group" to JsonPrimitive(group),
                    "version" to JsonPrimitive(version.name),
                    "scm" to JsonObject(
                        mapOf(
                            "host" to JsonPrimitive(scm.url),
                            "org" to JsonPrimitive(scm.organization),
                            "name" to JsonPrimitive(scm.name),
                        ),
                    ),
                    "url" to JsonPrimitive(url),
                    "description" to JsonPrimitive(description),
                    "license" to JsonObject(
                        mapOf(
                            "name" to JsonPrimitive(license.name),
                            "url" to JsonPrimitive(license.url),
                        ),
                    ),
                    "developers" to JsonArray(
                        developers.map {
                            // Each developer becomes an object with the same five keys, and the
                            // array keeps the list order.
                            JsonObject(
                                mapOf(
                                    "id" to JsonPrimitive(it.id),
                                    "name" to JsonPrimitive(it.name),
                                    "url" to JsonPrimitive(it.url),
                                    "email" to JsonPrimitive(it.email),
                                    "timezone" to JsonPrimitive(it.timezone),
                                ),
                            )
                        },
                    ),
                    "metadata" to JsonObject(
                        metadata.mapValues { (_, value) -> JsonPrimitive(value) },
                    ),
                ),
            )
        }
    }

    /**
     * The name of the project.
     */
    public val name: String

    /**
     * The group of the project.
     */
    public val group: String

    /**
     * The version of the project.
     */
    public val version: Version

    /**
     * The SCM info of the project.
     */
    public val scm: SCM

    /**
     * The URL of the project.
     */
    public val url: String?

    /**
     * The description of the project.
     */
    public val description: String?

    /**
     * The license of the project.
     */
    public val license: License

    /**
     * The developers of the project.
     */
    public val developers: List<Developer>

    /**
     * The metadata of the project.
     */
    public val metadata: Map<String, String>
}
