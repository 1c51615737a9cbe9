/*
 * Holds an optional url and description, made by the companion's invoke or by a Builder whose
 * fields start as null; EMPTY builds a new all-null instance on every read.
 */
package project

interface Metadata {
	val url: String?
	val description: String?

	@Suppress("MemberVisibilityCanBePrivate")
	class Builder {
		var url: String? = null
		var description: String? = null

		fun build() = invoke(url = url,
							 description = description)
	}

	companion object {
		val EMPTY: Metadata
			get() = Builder().build()
		//@formatter:off
		operator fun invoke(
			url: String?,
			description: String?
		): Metadata = object : Metadata {
			override val url: String? = url
			override val description: String? = description
		}
		//@formatter:on
	}
}
