package publication

import kotlin.jvm.internal.Ref

/**
 * Reads a `KEY=value` line and stores the value in the matching signing credential slot.
 */
internal class CredentialsLineHandler(
    private val keyId: Ref.ObjectRef<String?>,
    private val keyring: Ref.ObjectRef<String?>,
    private val password: Ref.ObjectRef<String?>
): (String) -> Unit {

    override fun invoke(line: String) {
        if (line.contains("=")) {
            // Splits at the first "=", so "SIGNING_PASSWORD=a=b" stores "a=b".
            val key = line.substringBefore("=")
            val value = line.substringAfter("=")
            // Unknown keys are skipped, and a key seen twice keeps its last value.
            when (key) {
                "SIGNING_KEY_ID" -> keyId.element = value
                "SIGNING_KEYRING" -> keyring.element = value
                "SIGNING_PASSWORD" -> password.element = value
            }
        }
    }

}
