/*
 * Builds an immutable Version that holds only a name. Builder.build checks that name was set, and
 * throws IllegalArgumentException if not, before calling the companion invoke.
 */
package build

interface Version {
	val name: String

	@Suppress("MemberVisibilityCanBePrivate")
	class Builder {
		lateinit var name: String

		fun build(): Version = validate { invoke(name) }

		private fun validate(block: () -> Version): Version {
			require(::name.isInitialized) { "Version name must be initialized" }
			return block()
		}
	}

	companion object {
		//@formatter:off
		operator fun invoke(
			name: String
		): Version = object : Version {
			override val name: String = name
		}
		//@formatter:on
	}
}
