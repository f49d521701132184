/*
 * Builds an exception message that names the client and then the optional detail, with each part
 * ending in a newline.
 */
package app.client

class ClientException(cause: Exception?, clientName: String, detail: String?) :
  Exception(
    buildString {
      append("Error from client: " + clientName)
      append('\n')
      if (detail != null) {
        append(detail)
        append('\n')
      }
    },
    cause
  )
