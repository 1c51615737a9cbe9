/*
 * Models a project developer with a required id and name and an optional url, email and timezone.
 * Builder collects these as mutable properties. Its build runs validate, whose require checks
 * throw IllegalArgumentException naming id before name when either is unset. Only then does invoke
 * create the anonymous implementation.
 */
package project

interface Developer {
	val id: String
	val name: String
	val url: String?
	val email: String?
	val timezone: String?

	@Suppress("MemberVisibilityCanBePrivate")
	class Builder {
		lateinit var id: String
		lateinit var name: String
		var url: String? = null
		var email: String? = null
		var timezone: String? = null

		fun build(): Developer = validate { invoke(id, name, url, email, timezone) }

		private fun validate(block: () -> Developer): Developer {
			require(::id.isInitialized) { "Developer id must be initialized" }
			require(::name.isInitialized) { "Developer name must be initialized" }
			return block()
		}
	}

	companion object {
		//@formatter:off
		operator fun invoke(
			id: String,
			name: String,
			url: String?,
			email: String?,
			timezone: String?
		): Developer = object : Developer {
			override val id: String = id
			override val name: String = name
			override val url: String? = url
			override val email: String? = email
			override val timezone: String? = timezone
		}
		//@formatter:on
	}
}
