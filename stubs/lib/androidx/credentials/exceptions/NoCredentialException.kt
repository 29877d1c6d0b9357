/* Stand-in for androidx.credentials' exception: no credential can answer the request. */
package androidx.credentials.exceptions

class NoCredentialException(message: CharSequence? = null) : Exception(message?.toString())
