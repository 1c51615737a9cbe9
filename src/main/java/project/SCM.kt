/*
 * Describes a source repository. Builder.build requires host, organization and name. invoke then
 * keeps organization and name and uses host only to form url, so host cannot be read afterwards.
 */
package project

interface SCM {
	val organization: String
	val name: String

	/**
	 * The repository's address, https://<host>/<organization>/<name>.
	 */
	val url: String

	@Suppress("MemberVisibilityCanBePrivate")
	class Builder {
		lateinit var host: String
		lateinit var organization: String
		lateinit var name: String

		fun build(): SCM = validate { invoke(host, organization, name) }

		private fun validate(block: () -> SCM): SCM {
			require(::host.isInitialized) { "SCM host must be initialized" }
			require(::organization.isInitialized) { "SCM organization must be initialized" }
			require(::name.isInitialized) { "SCM name must be initialized" }
			return block()
		}
	}

	companion object {
		//@formatter:off
		operator fun invoke(
			host: String,
			organization: String,
			name: String
		): SCM = object : SCM {
			override val organization: String = organization
			override val name: String = name
			override val url: String = "https://$host/$organization/$name"
		}
		//@formatter:on
	}
}
