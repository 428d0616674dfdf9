package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Calculators.prevow.R;
import com.teltenex.calculator.model.HouseLoanFourViewModel;

/**
 * Binds the first theme's house loan layout to a HouseLoanFourViewModel. Only the term is
 * observed, and five views share one click handler. The second and third themes' layouts have the
 * same views apart from title_text, so their bindings extend this one with titleText null.
 */
public class HouseLoanOneBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private final ScrollView scrollRoot;
   private final ImageView backIcon;
   private final TextView mortgageText;
   private final ImageView businessIcon;
   private final ImageView fundIcon;
   private final Button nextButton;
   public final RadioGroup typeGroup;
   public final RadioButton businessRadio;
   public final RadioButton fundRadio;
   public final RadioButton combinationRadio;
   public final LinearLayout contentTwoContainer;
   public final View topDivider;
   public final LinearLayout contentTwoLayout;
   public final LinearLayout contentThreeContainer;
   public final View bottomDivider;
   public final LinearLayout contentOneContainer;
   public final EditText businessLoanInput;
   public final EditText fundLoanInput;
   public final EditText businessTaxInput;
   public final EditText fundTaxInput;
   public final TextView titleText;
   private long mDirtyFlags = -1L;
   private View.OnClickListener clickHandler;
   private HouseLoanFourViewModel viewModel;

   public HouseLoanOneBinding(DataBindingComponent bindingComponent, View root) {
      // A single observable slot, used by the term field in executeBindings().
      super(bindingComponent, root, 1);
      // Slots 0 to 5 come from layout tags and 6 to 20 from sViewsWithIds.
      Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
      this.scrollRoot = (ScrollView) bindings[0];
      this.scrollRoot.setTag(null);
      this.backIcon = (ImageView) bindings[1];
      this.backIcon.setTag(null);
      this.mortgageText = (TextView) bindings[2];
      this.mortgageText.setTag(null);
      this.businessIcon = (ImageView) bindings[3];
      this.businessIcon.setTag(null);
      this.fundIcon = (ImageView) bindings[4];
      this.fundIcon.setTag(null);
      this.nextButton = (Button) bindings[5];
      this.nextButton.setTag(null);
      this.typeGroup = (RadioGroup) bindings[6];
      this.businessRadio = (RadioButton) bindings[7];
      this.fundRadio = (RadioButton) bindings[8];
      this.combinationRadio = (RadioButton) bindings[9];
      this.contentTwoContainer = (LinearLayout) bindings[10];
      this.topDivider = (View) bindings[11];
      this.contentTwoLayout = (LinearLayout) bindings[12];
      this.contentThreeContainer = (LinearLayout) bindings[13];
      this.bottomDivider = (View) bindings[14];
      this.contentOneContainer = (LinearLayout) bindings[15];
      this.businessLoanInput = (EditText) bindings[16];
      this.fundLoanInput = (EditText) bindings[17];
      this.businessTaxInput = (EditText) bindings[18];
      this.fundTaxInput = (EditText) bindings[19];
      this.titleText = (TextView) bindings[20];
      setRootTag(root);
      invalidateAll();
   }

   /**
    * Bit 3 (8) is the full refresh and lies in both masks of executeBindings().
    */
   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   /**
    * Bit 1 (2) makes the next pass push the handler to the clickable views.
    */
   public void setClickHandler(View.OnClickListener clickHandler) {
      this.clickHandler = clickHandler;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }
      notifyPropertyChanged(2);
      super.requestRebind();
   }

   /**
    * Bit 2 (4) makes the next pass read the term again from the new model.
    */
   public void setViewModel(HouseLoanFourViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 4L;
      }
      notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only the term field (local id 0) changing as a whole (field id 0) marks bit 0.
      if (localFieldId == 0 && fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
         }
         return true;
      }
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      ObservableField<String> mortgageField = null;
      String mortgageValue = null;
      View.OnClickListener handler = this.clickHandler;
      HouseLoanFourViewModel model = this.viewModel;

      // 13 = 8 + 4 + 1: a full refresh, a new model or a term change.
      if ((dirtyFlags & 13L) != 0L) {
         if (model != null) {
            mortgageField = model.mortgage;
         }
         updateRegistration(0, mortgageField);
         if (mortgageField != null) {
            mortgageValue = mortgageField.get();
         }
         TextViewBindingAdapter.setText(this.mortgageText, mortgageValue);
      }
      // 10 = 8 + 2: a full refresh or a new handler.
      if ((dirtyFlags & 10L) != 0L) {
         this.backIcon.setOnClickListener(handler);
         this.mortgageText.setOnClickListener(handler);
         this.businessIcon.setOnClickListener(handler);
         this.fundIcon.setOnClickListener(handler);
         this.nextButton.setOnClickListener(handler);
      }
   }

   static {
      // Slots 6 to 20 must match the casts in the constructor.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.group_type, 6);
      sViewsWithIds.put(R.id.business, 7);
      sViewsWithIds.put(R.id.fund, 8);
      sViewsWithIds.put(R.id.combination, 9);
      sViewsWithIds.put(R.id.content_one, 10);
      sViewsWithIds.put(R.id.loan_one, 11);
      sViewsWithIds.put(R.id.content_two, 12);
      sViewsWithIds.put(R.id.content_three, 13);
      sViewsWithIds.put(R.id.loan_two, 14);
      sViewsWithIds.put(R.id.content_four, 15);
      sViewsWithIds.put(R.id.business_loan, 16);
      sViewsWithIds.put(R.id.fund_loan, 17);
      sViewsWithIds.put(R.id.business_tax, 18);
      sViewsWithIds.put(R.id.fund_tax, 19);
      sViewsWithIds.put(R.id.title_text, 20);
   }
}
