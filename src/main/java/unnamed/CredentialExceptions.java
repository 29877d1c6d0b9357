/*
 * Static factories that build the platform credential exceptions for clearing, creating and
 * getting credentials from two strings, alongside three empty methods.
 */
package unnamed;

import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;

public abstract class CredentialExceptions
{
   // Intentionally empty.
   public static void noOp() {}

   /**
    * The two strings go to the constructor in the order given; for these platform exceptions the
    * first is the error type and the second the message, and the same holds for the two factories
    * below.
    */
   public static ClearCredentialStateException createClearCredentialStateException(String one, String two)
   {
      return new ClearCredentialStateException(one, two);
   }

   public static CreateCredentialException createCreateCredentialException(String one, String two)
   {
      return new CreateCredentialException(one, two);
   }

   public static GetCredentialException createGetCredentialException(String one, String two)
   {
      return new GetCredentialException(one, two);
   }

   // Intentionally empty.
   public static void skip() {}

   // Intentionally empty.
   public static void idle() {}
}
