/*
 * Wraps a key id, key and password into signing credentials.
 */
package publication

internal object CredentialsFactory : (String, String, String) -> SigningConfig.Credentials {

    /**
     * Arguments are passed on positionally, in the order received.
     */
    override fun invoke(id: String, key: String, pass: String) =
        SigningConfig.Credentials(id, key, pass)

}
