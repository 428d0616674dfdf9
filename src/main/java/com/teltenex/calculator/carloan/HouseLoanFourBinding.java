/*
 * Connects the house loan layout, whose root is a ScrollView, to a HouseLoanFourViewModel through
 * data binding. The constructor places 25 views into array slots and keeps them in fields. The
 * model's mortgage field is watched in slot 0. A change to it, a new model or a new click handler
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings() takes and clears the mask,
 * then writes the mortgage text and the listeners only when their own bits are set.
 */
package com.teltenex.calculator.carloan;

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
 * Binds the house loan layout to a HouseLoanFourViewModel. Only the term is observed, and five
 * views share one click handler.
 */
public class HouseLoanFourBinding extends android.databinding.ViewDataBinding {
   /**
    * Null means the layout has no included layouts.
    */
   private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   public final RadioButton businessRadio;
   public final ImageView businessIcon;
   public final EditText businessLoanInput;
   public final EditText businessTaxInput;
   public final RadioButton fundRadio;
   public final LinearLayout contentFour;
   public final LinearLayout contentOne;
   public final LinearLayout contentThree;
   public final LinearLayout contentTwo;
   public final RadioButton combinationRadio;
   public final ImageView fundIcon;
   public final EditText fundLoanInput;
   public final EditText fundTaxInput;
   public final LinearLayout bottomContainer;
   public final LinearLayout bottomOneContainer;
   public final LinearLayout centerContainer;
   public final LinearLayout topGuideline;
   public final Button nextButton;
   public final ImageView backIcon;
   public final View topDivider;
   public final View bottomDivider;
   /**
    * Slot 0, the layout's root; it is private and used only to clear its tag.
    */
   private final ScrollView scrollRoot;
   public final TextView mortgageNumber;
   public final View centerDivider;
   /**
    * Read and written only inside synchronized(this); a bit stays set until executeBindings()
    * takes a snapshot of the mask.
    */
   private long mDirtyFlags;
   /**
    * May be null, which sets a null listener on each of the five views.
    */
   private View.OnClickListener clickHandler;
   private HouseLoanFourViewModel viewModel;
   public final RadioGroup typeGroup;

   public HouseLoanFourBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
      // A single observable slot, used by the term field in executeBindings().
      super(bindingComponent, root, 1);
      // All bits set at first, so hasPendingBindings() is true until the first pass;
      // invalidateAll() below narrows the value to 8.
      this.mDirtyFlags = -1L;
      // Slots 0 to 24. Slots 6 to 24 come from the ids in sViewsWithIds, and slots 0 to 5 are the
      // views that get setTag(null) below.
      Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
      this.businessRadio = (RadioButton)bindings[9];
      this.businessIcon = (ImageView)bindings[3];
      // Clears the tag used to find this view; this is done only for slots 0 to 5.
      this.businessIcon.setTag(null);
      this.businessLoanInput = (EditText)bindings[14];
      this.businessTaxInput = (EditText)bindings[21];
      this.fundRadio = (RadioButton)bindings[10];
      this.contentFour = (LinearLayout)bindings[23];
      this.contentOne = (LinearLayout)bindings[13];
      this.contentThree = (LinearLayout)bindings[20];
      this.contentTwo = (LinearLayout)bindings[16];
      this.combinationRadio = (RadioButton)bindings[11];
      this.fundIcon = (ImageView)bindings[4];
      this.fundIcon.setTag(null);
      this.fundLoanInput = (EditText)bindings[17];
      this.fundTaxInput = (EditText)bindings[24];
      this.typeGroup = (RadioGroup)bindings[8];
      this.bottomContainer = (LinearLayout)bindings[18];
      this.bottomOneContainer = (LinearLayout)bindings[19];
      this.centerContainer = (LinearLayout)bindings[12];
      this.topGuideline = (LinearLayout)bindings[7];
      this.nextButton = (Button)bindings[5];
      this.nextButton.setTag(null);
      this.backIcon = (ImageView)bindings[1];
      this.backIcon.setTag(null);
      this.topDivider = (View)bindings[15];
      this.bottomDivider = (View)bindings[22];
      this.scrollRoot = (ScrollView)bindings[0];
      this.scrollRoot.setTag(null);
      this.mortgageNumber = (TextView)bindings[2];
      this.mortgageNumber.setTag(null);
      this.centerDivider = (View)bindings[6];
      // Stores this binding on the root view so it can be looked up from the view later.
      this.setRootTag(root);
      // Schedules the first pass, which writes the mortgage text and all five listeners.
      this.invalidateAll();
   }

   /**
    * Bit 3 (8) is the full refresh. It is included in both masks in executeBindings(), so replacing other
    * pending bits loses nothing.
    */
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 8L;
      }

      // Schedules executeBindings() rather than running it now.
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // True from any setter or field change until the next pass zeroes the mask.
         return this.mDirtyFlags != 0L;
      }
   }

   /**
    * Bit 1 (2) matches only mask 10 in executeBindings(), so a new handler rewires the five
    * listeners without reading the mortgage field.
    */
   public void setClickHandler(View.OnClickListener clickHandler) {
      this.clickHandler = clickHandler;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      // Tells property-change listeners on this binding that property id 2 changed.
      this.notifyPropertyChanged(2);
      super.requestRebind();
   }

   /**
    * Bit 2 (4) makes executeBindings() read the term again from the new model.
    */
   public void setViewModel(HouseLoanFourViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      // Property id 3 is reported to property-change listeners, then a rebind is scheduled.
      this.notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Slot 0 is the only registered slot; any other slot number returns false and causes no
      // rebind.
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModelMortgage((android.databinding.ObservableField)object, fieldId);
      default:
         return false;
      }
   }

   /**
    * Only field id 0 marks the term dirty, and other ids return false.
    */
   private boolean onChangeViewModelMortgage(android.databinding.ObservableField<String> ViewModelMortgage, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      default:
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long DIRTY;
      synchronized(this) {
         DIRTY = this.mDirtyFlags;
         // Zeroing the mask under the lock leaves any bit set during this pass for the next one.
         this.mDirtyFlags = 0L;
      }

      // Bit 0 marks the term field, bit 1 the click handler, bit 2 the view model.
      android.databinding.ObservableField<String> ViewModelMortgage = null;
      // Handler and model are read once so the whole pass uses the same pair.
      View.OnClickListener ClickHandler = this.clickHandler;
      HouseLoanFourViewModel ViewModel = this.viewModel;

      String ViewModelMortgageValue = null;
      // 13 = 8 + 4 + 1, meaning a full refresh, a new model or a term change. A null model or
      // term gives a null text.
      if((DIRTY & 13L) != 0L) {
         if(ViewModel != null) {
            ViewModelMortgage = ViewModel.mortgage;
         }

         // Re-registering in slot 0 moves observation to the current model's mortgage field; with
         // a null model, null is registered and the old field stops being observed.
         this.updateRegistration(0, ViewModelMortgage);
         if(ViewModelMortgage != null) {
            ViewModelMortgageValue = ViewModelMortgage.get();
         }
      }

      // 10 = 8 + 2: a full refresh or a new handler. A new model alone (4) leaves the listeners in
      // place.
      if((DIRTY & 10L) != 0L) {
         // One listener is shared by all five views, so the handler must tell them apart by the
         // View passed to onClick().
         this.businessIcon.setOnClickListener(ClickHandler);
         this.fundIcon.setOnClickListener(ClickHandler);
         this.nextButton.setOnClickListener(ClickHandler);
         this.backIcon.setOnClickListener(ClickHandler);
         this.mortgageNumber.setOnClickListener(ClickHandler);
      }

      // Same mask as the read above, so the text is written only when the term was just read.
      if((DIRTY & 13L) != 0L) {
         android.databinding.adapters.TextViewBindingAdapter.setText(this.mortgageNumber, ViewModelMortgageValue);
      }

   }

   public static HouseLoanFourBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
      // A missing tag fails equals() as well, so bind() throws for any view that is not this
      // layout's root.
      if(!"layout/activity_house_loan_four_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      } else {
         return new HouseLoanFourBinding(bindingComponent, view);
      }
   }

   static {
      // Maps each R.id to its slot (6 to 24) in the bindings array; the constructor's casts depend
      // on these numbers, for example R.id.group_type at slot 8 becomes typeGroup.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.view_top, 6);
      sViewsWithIds.put(R.id.guide_view_top, 7);
      sViewsWithIds.put(R.id.group_type, 8);
      sViewsWithIds.put(R.id.business, 9);
      sViewsWithIds.put(R.id.fund, 10);
      sViewsWithIds.put(R.id.combination, 11);
      sViewsWithIds.put(R.id.guide_view_center, 12);
      sViewsWithIds.put(R.id.content_one, 13);
      sViewsWithIds.put(R.id.business_loan, 14);
      sViewsWithIds.put(R.id.loan_one, 15);
      sViewsWithIds.put(R.id.content_two, 16);
      sViewsWithIds.put(R.id.fund_loan, 17);
      sViewsWithIds.put(R.id.guide_view_bottom, 18);
      sViewsWithIds.put(R.id.guide_view_bottom_one, 19);
      sViewsWithIds.put(R.id.content_three, 20);
      sViewsWithIds.put(R.id.business_tax, 21);
      sViewsWithIds.put(R.id.loan_two, 22);
      sViewsWithIds.put(R.id.content_four, 23);
      sViewsWithIds.put(R.id.fund_tax, 24);
   }

}
