/*
 * Renders a label either as a category span or as bracketed text, and appends it to the logger's
 * shared prefix or suffix buffer, walking up the parent chain. appendOpenTag writes this tag
 * before its ancestors, while appendCloseTag writes ancestors first, so the suffix order is the
 * reverse of the prefix order.
 */
package app.html;

import java.util.Objects;

import logging.Logger;
import tags.CategoryTag;

public final class HtmlTag {
   public final String label;

   // 1: rendered into the open buffer, 2: rendered into the close buffer
   public final int kind;

   // enclosing tag, may be null
   public final HtmlTag parent;

   public Class tagClass;

   public HtmlTag(String label) {
      this.label = label;
      parent = null;
      kind = 1;
   }

   public final void appendOpenTag() {
      StringBuilder it = Logger.prefixBuffer;
      if (this.kind == 1) {
         it.append(this.render());
      }
      HtmlTag parent = this.parent;
      if (parent != null) {
         parent.appendOpenTag();
      }

   }

   public final void appendCloseTag() {
      StringBuilder it = Logger.suffixBuffer;

      HtmlTag parent = this.parent;
      // Recursing before appending puts the outermost ancestor's close text first in the suffix
      // buffer.
      if (parent != null) {
         parent.appendCloseTag();
      }

      if (this.kind == 2) {
         it.append((CharSequence)this.render());
      }

   }

   public final String render() {
      String markup;
      // A null tagClass also fails this test, so it renders as bracketed text, e.g. label noun
      // gives [noun].
      if (Objects.equals(tagClass, CategoryTag.class)) {
         markup = "<span class=\'cat\'>" + this.label + "</span>";
      } else {
         markup = "[" + this.label + "]";
      }

      return markup;
   }
}
