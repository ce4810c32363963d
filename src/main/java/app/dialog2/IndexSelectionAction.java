package app.dialog2;

import core.Unit;
import app.ui.dict.DictListDialog;
import app.events.EventBus;
import functions.DictSelectionListener;
import functions.Function0;
import lambdas.LambdaBase;
import ranges.IndexRange;
import runtime.BaseCollection;
import runtime.KotlinIntrinsics;
import text.MatchGroups;
import text.StringFunctions;

/**
 * Multi-purpose lambda: kinds 0 and 1 forward an index, 2 renders collection items, 3 fetches a
 * match group, others take a substring.
 */
public final class IndexSelectionAction extends LambdaBase implements DictSelectionListener {
   public final int kind;
   public final Object target;

   public IndexSelectionAction(Object target, int kind) {
      super(1);
      this.kind = kind;
      this.target = target;
   }

   public final void onIndexSelected(int index) {
      switch (this.kind) {
         case 0:
            EventBus eventBus = EventBus.instance;
            JumpToDictEvent event = new JumpToDictEvent(index);
            // The jump event is published before the menu is collapsed.
            EventBus.publish(event);
            ((Function0)this.target).invoke();
            return;
         default:
            DictListDialog dialog = (DictListDialog)this.target;
            dialog.selectedPosition = index;
            dialog.n0(true, false);
            return;
      }
   }

   @Override
   public final Object invoke(Object it) {
      Number number;
      switch (this.kind) {
         case 0:
            number = (Number)it;
            this.onIndexSelected(number.intValue());
            return Unit.INSTANCE;
         case 1:
            number = (Number)it;
            this.onIndexSelected(number.intValue());
            return Unit.INSTANCE;
         case 2:
            // Compares by identity, so the collection printing itself shows a marker instead of
            // recursing.
            return it == ((BaseCollection)this.target) ? "(this Collection)" : String.valueOf(it);
         case 3:
            number = (Number)it;
            return ((MatchGroups)this.target).groupAt(number.intValue());
         default:
            IndexRange range = (IndexRange)it;
            KotlinIntrinsics.checkNotNullParameter(range, "it");
            return StringFunctions.substring((CharSequence)this.target, range);
      }
   }
}
