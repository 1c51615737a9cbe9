/*
 * Writes lines to a temporary file and reads them back with SigningConfig.readCredentials. It
 * checks which lines count and that a missing key gives null.
 */
package publication

import java.io.File
import kotlin.io.path.createTempFile
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class SigningConfigTest {

    private fun read(vararg lines: String): SigningConfig.Credentials? {
        val file: File = createTempFile().toFile().apply { deleteOnExit() }
        file.writeText(lines.joinToString("\n"))
        return SigningConfig.readCredentials(file)
    }

    @Test
    fun `credentials follow the line handler's rules`() {
        // Unknown keys and lines without an equals sign are skipped, a repeated key keeps its last
        // value, and a value keeps any equals signs after the first.
        val credentials = read(
            "SIGNING_KEY_ID=old",
            "OTHER=x",
            "no equals sign",
            "SIGNING_KEYRING=/keys/secring.gpg",
            "SIGNING_PASSWORD=a=b",
            "SIGNING_KEY_ID=ABCD1234",
        )!!
        assertEquals("ABCD1234", credentials.keyId)
        assertEquals("/keys/secring.gpg", credentials.keyring)
        assertEquals("a=b", credentials.password)
    }

    @Test
    fun `a missing key gives null`() {
        assertNull(read("SIGNING_KEY_ID=id", "SIGNING_PASSWORD=p"))
    }
}
