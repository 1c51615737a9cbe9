/*
 * Models a license as a name plus URL, wrapped in an anonymous object by the companion's invoke.
 * The Builder collects both values in lateinit properties, and build checks that each was set
 * before calling invoke. Each preset is a getter, so every read makes a new object, and since
 * equals is not overridden, two reads of MIT are not equal.
 */
package project

interface License {
	val name: String
	val url: String

	@Suppress("MemberVisibilityCanBePrivate")
	class Builder {
		lateinit var name: String
		lateinit var url: String

		/**
		 * validate runs invoke only after both checks pass, so an unset field throws
		 * IllegalArgumentException and no License is made.
		 */
		fun build(): License = validate { invoke(name, url) }

		/**
		 * Checks with ::name.isInitialized, because reading an unset lateinit property would
		 * instead throw UninitializedPropertyAccessException without this message.
		 */
		private fun validate(block: () -> License): License {
			require(::name.isInitialized) { "License name must be initialized" }
			require(::url.isInitialized) { "License url must be initialized" }
			return block()
		}
	}

	companion object {
		/**
		 * Uses empty strings rather than null, since both License properties are non-null.
		 */
		val NONE: License
			get() = License(
				name = "",
				url = ""
			)
		val MIT: License
			get() = License(
				name = "MIT License",
				url = "https://opensource.org/licenses/MIT"
			)
		val APACHE_2_0: License
			get() = License(
				name = "Apache License 2.0",
				url = "https://www.apache.org/licenses/LICENSE-2.0"
			)
		val GPL_3_0: License
			get() = License(
				name = "GNU General Public License v3.0",
				url = "https://www.gnu.org/licenses/gpl-3.0.html"
			)
		val LGPL_3_0: License
			get() = License(
				name = "GNU Lesser General Public License v3.0",
				url = "https://www.gnu.org/licenses/lgpl-3.0.html"
			)
		val BSD_2_CLAUSE: License
			get() = License(
				name = "BSD 2-Clause \"Simplified\" License",
				url = "https://opensource.org/licenses/BSD-2-Clause"
			)
		val BSD_3_CLAUSE: License
			get() = License(
				name = "BSD 3-Clause \"New\" or \"Revised\" License",
				url = "https://opensource.org/licenses/BSD-3-Clause"
			)
		val MPL_2_0: License
			get() = License(
				name = "Mozilla Public License 2.0",
				url = "https://www.mozilla.org/en-US/MPL/2.0/"
			)
		val EPL_2_0: License
			get() = License(
				name = "Eclipse Public License 2.0",
				url = "https://www.eclipse.org/legal/epl-2.0/"
			)
		val AGPL_3_0: License
			get() = License(
				name = "GNU Affero General Public License v3.0",
				url = "https://www.gnu.org/licenses/agpl-3.0.html"
			)
		val UNLICENSE: License
			get() = License(
				name = "The Unlicense",
				url = "https://unlicense.org/"
			)
		val CC0_1_0: License
			get() = License(
				name = "Creative Commons Zero v1.0 Universal",
				url = "https://creativecommons.org/publicdomain/zero/1.0/"
			)
		//@formatter:off
		operator fun invoke(
			name: String,
			url: String
		): License = object : License {
			override val name: String = name
			override val url: String = url
		}
		//@formatter:on
	}
}
