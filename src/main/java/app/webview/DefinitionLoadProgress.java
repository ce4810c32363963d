/*
 * Immutable value holding a load percentage; WebContentClient publishes it with 0 when a page
 * starts and with 100 when it finishes.
 */
package app.webview;

public final class DefinitionLoadProgress {
   public final int percentage;

   @Override
   public final String toString() {
      return "DefinitionLoadProgress(percentage=" + this.percentage + ")";
   }

   public DefinitionLoadProgress(int percentage) {
      this.percentage = percentage;
   }

   @Override
   public final boolean equals(Object other) {
      // Equality depends only on percentage, which is consistent with hashCode returning
      // percentage directly.
      if (this != other) {
         if (!(other instanceof DefinitionLoadProgress)) {
            return false;
         }

         DefinitionLoadProgress progress = (DefinitionLoadProgress)other;
         if (this.percentage != progress.percentage) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.percentage;
   }
}
