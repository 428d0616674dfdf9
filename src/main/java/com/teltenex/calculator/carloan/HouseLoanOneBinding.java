/*
 * Maps 21 slots and keeps typed references to the type radios, content sections, dividers and
 * inputs for the activity to read and toggle. It passes FieldsBinding one bound text view and five
 * click views. Only the model's mortgage field is observed. The four amount and rate inputs are
 * not tied to the model here, so their text must be read from the views.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.HouseLoanFourViewModel;

/**
 * Binds the first theme's house loan layout to a HouseLoanFourViewModel. Only the term is
 * observed, and five views share one click handler. The second and third themes' layouts have the
 * same views apart from title_text, so their bindings extend this one with titleText null.
 */
public class HouseLoanOneBinding extends FieldsBinding<HouseLoanFourViewModel> {
   /**
    * No included layouts, so mapBindings has none to resolve.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   public final RadioGroup typeGroup;
   public final RadioButton businessRadio;
   public final RadioButton fundRadio;
   public final RadioButton combinationRadio;
   public final LinearLayout contentOne;
   public final View topDivider;
   public final LinearLayout contentTwo;
   public final LinearLayout contentThree;
   public final View bottomDivider;
   public final LinearLayout contentFour;
   public final EditText businessLoanInput;
   public final EditText fundLoanInput;
   public final EditText businessTaxInput;
   public final EditText fundTaxInput;
   public final TextView titleText;

   public HouseLoanOneBinding(DataBindingComponent bindingComponent, View root) {
      // A single observable slot: the term.
      super(bindingComponent, root, 1);
      // Slots 0 to 5 come from layout tags and 6 to 20 from sViewsWithIds.
      Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
      // Clears the binding tags of slots 0 to 5. Each must exist in the layout, or the call
      // throws. bindViews then sets the root tag on slot 0 again.
      for (int i = 0; i <= 5; i++) {
         ((View) bindings[i]).setTag(null);
      }
      this.typeGroup = (RadioGroup) bindings[6];
      this.businessRadio = (RadioButton) bindings[7];
      this.fundRadio = (RadioButton) bindings[8];
      this.combinationRadio = (RadioButton) bindings[9];
      this.contentOne = (LinearLayout) bindings[10];
      this.topDivider = (View) bindings[11];
      this.contentTwo = (LinearLayout) bindings[12];
      this.contentThree = (LinearLayout) bindings[13];
      this.bottomDivider = (View) bindings[14];
      this.contentFour = (LinearLayout) bindings[15];
      this.businessLoanInput = (EditText) bindings[16];
      this.fundLoanInput = (EditText) bindings[17];
      this.businessTaxInput = (EditText) bindings[18];
      this.fundTaxInput = (EditText) bindings[19];
      this.titleText = (TextView) bindings[20];
      // Slot 2 shows the term; the back, term, business, fund and next views take clicks.
      View[] clickViews = {(View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4],
            (View) bindings[5]};
      bindViews(root, new TextView[]{(TextView) bindings[2]}, clickViews);
   }

   /**
    * A new handler is applied to all five click views on the next pass.
    */
   public void setClickHandler(View.OnClickListener clickHandler) {
      setListener(clickHandler);
   }

   /**
    * The next pass registers this model's mortgage field on local id 0. Later changes to it
    * rewrite slot 2 only.
    */
   public void setViewModel(HouseLoanFourViewModel viewModel) {
      setModel(viewModel);
   }

   @Override
   protected ObservableField<?>[] fieldsOf(HouseLoanFourViewModel model) {
      // One field at index 0 matches the single bound view, giving local field id 0 and dirty bit
      // 0.
      return new ObservableField<?>[]{model.mortgage};
   }

   static {
      // Slots 6 to 20 must match the casts in the constructor.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.group_type, 6);
      sViewsWithIds.put(R.id.business, 7);
      sViewsWithIds.put(R.id.fund, 8);
      sViewsWithIds.put(R.id.combination, 9);
      sViewsWithIds.put(R.id.content_one, 10);
      // loan_one and loan_two fill the divider slots 11 and 14, both typed as a plain View.
      sViewsWithIds.put(R.id.loan_one, 11);
      sViewsWithIds.put(R.id.content_two, 12);
      sViewsWithIds.put(R.id.content_three, 13);
      sViewsWithIds.put(R.id.loan_two, 14);
      sViewsWithIds.put(R.id.content_four, 15);
      sViewsWithIds.put(R.id.business_loan, 16);
      sViewsWithIds.put(R.id.fund_loan, 17);
      sViewsWithIds.put(R.id.business_tax, 18);
      sViewsWithIds.put(R.id.fund_tax, 19);
      // Slot 20 is the highest index, which is why mapBindings is asked for 21 slots.
      sViewsWithIds.put(R.id.title_text, 20);
   }
}
