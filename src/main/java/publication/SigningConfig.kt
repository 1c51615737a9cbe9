package publication

import java.io.File
import kotlin.jvm.internal.Ref

object SigningConfig {

    class Credentials(val keyId: String, val keyring: String, val password: String)

    /**
     * Reads the `KEY=value` lines of [file]; null unless all three signing keys are found.
     */
    fun readCredentials(file: File): Credentials? {
        val keyId = Ref.ObjectRef<String?>()
        val keyring = Ref.ObjectRef<String?>()
        val password = Ref.ObjectRef<String?>()
        file.forEachLine(action = CredentialsLineHandler(keyId, keyring, password))
        return CredentialsFactory(
            keyId.element ?: return null,
            keyring.element ?: return null,
            password.element ?: return null
        )
    }

}
