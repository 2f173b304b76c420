/*
 * Runs a create-or-edit form for a wish, moving between a title screen, a details screen and a
 * progress screen. onCreate binds the views to listener objects built around this activity, and
 * the static methods at the end read and set its fields for code outside the class. onEvent
 * handles service replies. ModelReady reads the launching intent and picks the first screen,
 * ParseUrl and GetSuggestedWishes fill form fields, and CreateWish closes the form. Form state
 * sits in plain fields that updateViews pushes onto the details screen, and the step field records
 * which screen switchScreen must hide next.
 */
package com.valvaren.mwb.activities;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.views.ScrollViewWithListener;
import com.valvaren.mwb.views.SmartImageView;
import com.valvaren.mwb.views.TagsView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;

import unnamed.ActivityCallback;
import unnamed.BackClickListener;
import unnamed.BrowserLaunchClickListener;
import unnamed.ClearLinkClickListener;
import unnamed.SpinnerItemKind;
import unnamed.CollectionTypeComparator;
import unnamed.CollectionTypeInfo;
import unnamed.ImageSize;
import unnamed.NextItemClickListener;
import unnamed.NoneTypeClickListener;
import unnamed.OneTypeClickListener;
import unnamed.PasteLinkClickListener;
import unnamed.PhotoPickerListener;
import unnamed.PicturePopupClickListener;
import unnamed.PreviousItemClickListener;
import unnamed.PrivateChoiceClickListener;
import unnamed.PublicChoiceClickListener;
import unnamed.SearchClickListener3;
import unnamed.ServiceAction;
import unnamed.ShortDescriptionClickListener;
import unnamed.SpinnerItem;
import unnamed.SpinnerItemAdapter;
import unnamed.SpinnerItemSelectedListener;
import unnamed.SubmitWishClickListener;
import unnamed.TagsClickListener;
import unnamed.TitleTextWatcher;
import unnamed.TopBarScrollListener;
import unnamed.TwoTypeClickListener;
import unnamed.WishCollection;
import unnamed.WishNameClickListener;
import unnamed.WishOptionsClickListener;
import unnamed.WishRowType;
import unnamed.Wish;

/**
 * Form state lives in fields rather than views, so any change made through the static setters
 * shows only after updateViews runs, through refreshViews or a screen switch.
 */
public class NewWishActivity extends BaseActivity {

	/**
	 * When localImagePath is set it takes priority over every other image source in updateViews
	 * and hides the previous and next bars.
	 */
	private String localImagePath, title;
	private View pasteLinkView;
	/**
	 * imageUrls holds the candidate image URLs from a ParseUrl reply; imageIndex picks the one
	 * shown and becomes imageUrl.
	 */
	private ArrayList<String> imageUrls;
	/**
	 * suggestedWishes holds the GetSuggestedWishes reply for the current title; suggestionIndex
	 * picks the entry whose image is shown.
	 */
	private ArrayList<Wish> suggestedWishes;
	/**
	 * The price is kept as text. Editing a wish whose priceValue is 0 stores "", and updateViews
	 * then shows the not-set label.
	 */
	private String imageUrl, sourceUrl, currencyCode, price, tags, description;
	/**
	 * isPublic starts true and is replaced by the edited wish's paymentStatus. While edited is
	 * true the save button stays dimmed.
	 */
	private boolean isPublic = true, edited, wantMode;
	private Long wishId, collectionId;
	/**
	 * step is 1 for the title screen, 2 for details and 4 for progress. wishType is 0, 1 or 2,
	 * matching the all, friends and me buttons in that order.
	 */
	private int imageIndex, suggestionIndex, step, wishType;
	/**
	 * wish is the wish being edited and stays null when creating one. onBackPressed, updateViews
	 * and the CreateWish reply all branch on it.
	 */
	private Wish wish, suggestedWish;
	private View leftBar, rightBar, imageSection, progressScreen, editHeader, typeAllButton, typeFriendsButton, typeMeButton, imageProcessingView;
	private ScrollViewWithListener detailsScreen;
	private SmartImageView avatar;		
	private TextView firstStepIWantButton, firstStepIHaveButton, firstStepNext, saveButton, headerTitle, descriptionLabel, sourceUrlLabel, priceLabel;	
	private View startScreen, addTagsHint;
	private EditText contentField;
	private SpinnerItemAdapter collectionAdapter;
	private ColorStateList hintColors;
	private Spinner collectionSpinner;
	private TagsView tagsView;
	private ArrayAdapter<CharSequence> currencyAdapter;
	private TranslateAnimation slideInLeft, slideOutLeft, slideInRight, slideOutRight;
	private AlphaAnimation fadeIn, fadeOut;
	/**
	 * pendingCollectionName and sharedUrl are matched against the first element of
	 * CreateCollection and ParseUrl replies, so replies for other requests are ignored.
	 */
	private String pendingCollectionName, sharedUrl;
	private final CollectionTypeComparator collectionSorter = new CollectionTypeComparator();
	private ArrayList<SpinnerItem> collectionItems = new ArrayList<>();
	private ArrayList<CollectionTypeInfo> collectionTypes = new ArrayList<>();	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so the base activity is set up before any view lookup.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_wish);

		imageProcessingView = findViewById(R.id.imageProcessing);

		findViewById(R.id.headerBack).setOnClickListener(new BackClickListener(this));
		imageSection = findViewById(R.id.imageSection);	
		collectionSpinner = (Spinner) findViewById(R.id.collectionSpinner);
		// The adapter wraps the collectionItems list itself. rebuildCollectionSpinner edits that
		// list in place and then notifies the adapter.
		collectionAdapter = new SpinnerItemAdapter(this, collectionItems, (byte) 0);
		collectionSpinner.setAdapter(collectionAdapter);
		collectionSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
		// collectionTypes is still empty here, so the spinner first holds only the fixed none,
		// header and create rows.
		rebuildCollectionSpinner();

		editHeader = findViewById(R.id.headerEdit);
		editHeader.setOnClickListener(new WishNameClickListener(this));
		headerTitle = (TextView) findViewById(R.id.headerTitle);	

		ShortDescriptionClickListener shortDescriptionClickListener = new ShortDescriptionClickListener(this);		
		descriptionLabel = (TextView) findViewById(R.id.addDescription);
		findViewById(R.id.descriptionSection).setOnClickListener(shortDescriptionClickListener);

		TagsClickListener tagsClickListener = new TagsClickListener(this);		
		addTagsHint = findViewById(R.id.addTags);
		findViewById(R.id.tagsSection).setOnClickListener(tagsClickListener);
		tagsView = (TagsView) findViewById(R.id.tagsView);

		avatar = (SmartImageView) findViewById(R.id.avatar);
		// One picture-popup listener serves both the avatar holder and the add-photo button.
		PicturePopupClickListener picturePopupClickListener = new PicturePopupClickListener(this);
		findViewById(R.id.avatarHolder).setOnClickListener(picturePopupClickListener);
		leftBar = findViewById(R.id.leftBar);
		leftBar.setOnClickListener(new PreviousItemClickListener(this));
		rightBar = findViewById(R.id.rightBar);
		rightBar.setOnClickListener(new NextItemClickListener(this));

		pasteLinkView = findViewById(R.id.pasteLink);
		pasteLinkView.setOnClickListener(new PasteLinkClickListener(this));
		noSourceView = findViewById(R.id.noSource);
		noSourceView.setOnClickListener(new BrowserLaunchClickListener(this));
		removeSourceView = findViewById(R.id.removeSource);
		removeSourceView.setOnClickListener(new ClearLinkClickListener(this));
		// The source label shows only the host of sourceUrl, as set in updateViews.
		sourceUrlLabel = (TextView) findViewById(R.id.url);

		findViewById(R.id.priceSection).setOnClickListener(new WishOptionsClickListener(this));
		priceLabel = (TextView) findViewById(R.id.priceLabel);

		progressScreen = findViewById(R.id.progress);

		startScreen = findViewById(R.id.screen0);

		detailsScreen = (ScrollViewWithListener) findViewById(R.id.screen1);
		detailsScreen.setListener(new TopBarScrollListener(this));

		firstStepIWantButton = (TextView) findViewById(R.id.firstStepIWant);
		firstStepIHaveButton = (TextView) findViewById(R.id.firstStepIHave);
		firstStepIWantButton.setOnClickListener(new PrivateChoiceClickListener(this));
		firstStepIHaveButton.setOnClickListener(new PublicChoiceClickListener(this));
		// Runs after both first-step buttons are found, because applyWantMode changes their alpha
		// and icons.
		applyWantMode(false);

		typeAllButton = findViewById(R.id.typeAll);
		typeAllButton.setOnClickListener(new NoneTypeClickListener(this));
		typeFriendsButton = findViewById(R.id.typeFriends);
		typeFriendsButton.setOnClickListener(new OneTypeClickListener(this));
		typeMeButton = findViewById(R.id.typeMe);
		typeMeButton.setOnClickListener(new TwoTypeClickListener(this));

		currencyAdapter = ArrayAdapter.createFromResource(this, R.array.currency_array, android.R.layout.simple_spinner_item);
		currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		contentField = (EditText) findViewById(R.id.firstStepContentField);
		// The hint colours are read before the watcher is attached, and getHintColors hands them
		// out later.
		hintColors = contentField.getHintTextColors();
		contentField.addTextChangedListener(new TitleTextWatcher(this));

		firstStepNext = (TextView) findViewById(R.id.firstStepContentNext);
		saveButton = (TextView) findViewById(R.id.thirdStepContentNext);
		saveButton.setOnClickListener(new SubmitWishClickListener(this));
		firstStepNext.setOnClickListener(new SearchClickListener3(this));

		// The slide distance is the full screen width. On a 1080-pixel-wide screen slideOutLeft
		// moves from 0 to -1080 and slideInRight from 1080 to 0, each over 500 ms.
		slideOutLeft = new TranslateAnimation(0, -1 * getResources().getDisplayMetrics().widthPixels, 0, 0);
		slideOutLeft.setDuration(500);
		slideInRight = new TranslateAnimation(getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
		slideInRight.setDuration(500);
		slideOutRight = new TranslateAnimation(0, getResources().getDisplayMetrics().widthPixels, 0, 0);
		slideOutRight.setDuration(500);
		slideInLeft = new TranslateAnimation(-1 * getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
		slideInLeft.setDuration(500);
		fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setDuration(500);
		fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(500);

		findViewById(R.id.addPhoto).setOnClickListener(picturePopupClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// The clipboard can change while the activity is in the background, so the paste-link
		// button is re-checked on every resume.
		updatePasteVisibility();
	}

	/**
	 * Shows the paste-link view only when no source URL is set and at least one plain-text
	 * clipboard item matches Patterns.WEB_URL. The match is run on the URL-encoded form of the
	 * text, and every item is checked with no early exit.
	 */
	private void updatePasteVisibility() {
		if (sourceUrl == null) {
			boolean hasUrl = false;
			ClipboardManager mgr = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);				
			if (mgr.hasPrimaryClip() && mgr.getPrimaryClip().getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				int count = mgr.getPrimaryClip().getItemCount();		
				for (int i = 0; i < count; i++) {							
					CharSequence sequence = mgr.getPrimaryClip().getItemAt(i).getText();		
					if (sequence != null && sequence.length() > 0) {
						String encodedText = null;
						try {
							// UTF-8 is a charset every Java runtime must support, so the catch
							// below does not run in practice and encodedText is not left null.
							encodedText = URLEncoder.encode(sequence.toString(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if (Patterns.WEB_URL.matcher(encodedText).find()) {								
							hasUrl = true;						
						}
					}
				}						
			}			
			pasteLinkView.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
		}		
		else
			pasteLinkView.setVisibility(View.GONE);
	}		

	@Override
	final void onEvent(ServiceAction type, Object data) {
		// ModelReady starts the form. Other actions are replies to requests this activity sent
		// through sendMessage.
		if (type == ServiceAction.ModelReady) {
														
			String shareText = null;
			Uri uri = null;
			// For a share intent, a text MIME type supplies EXTRA_TEXT and an image type supplies
			// the EXTRA_STREAM URI.
			if (getIntent().getType() != null) {
				if (getIntent().getType().startsWith("text"))
					shareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);				
				if (getIntent().getType().startsWith("image"))
					uri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
			}			

			// Each extra becomes null when it is absent, so a real ID of 0 can still be told apart
			// from no ID.
			Long id = getIntent().hasExtra("ID") ? getIntent().getLongExtra("ID", 0) : null;		
			// This local variable shadows the field, which is why the field is written as
			// this.collectionId below.
			Long collectionId = getIntent().hasExtra("COL_ID") ? getIntent().getLongExtra("COL_ID", 0) : null;	

			if (getIntent().hasExtra("ADD_WISH_TYPE_ID")) { 		
				int typeId = getIntent().getIntExtra("ADD_WISH_TYPE_ID", 0);
				// The extra is the WishRowType less one. Want mode is the form's "I have" choice,
				// so only HAVE turns it on.
				applyWantMode(typeId + 1 == WishRowType.HAVE);
			}
									
			// Only one source fills the form, in this order: shared text, shared image, the wish
			// being edited, then a preset collection.
			if (shareText != null) { 
				sharedUrl = shareText;
				// sharedUrl is stored before the request so the ParseUrl reply can be matched to
				// it.
				sendMessage(ServiceAction.ParseUrl, shareText);
			}
			else if (uri != null)
				loadPhoto(uri, photoPickerCallback);
			else if (id != null) {
				wish = Wish.findById(id);
				title = wish.name;
				if (wish.collection != null)
					this.collectionId = wish.collection.id;
				sourceUrl = wish.sourceOriginal;
				currencyCode = wish.priceCurrency;
				// A value of 0 becomes "" and any other value becomes its string form, so no price
				// and a zero price look the same.
				price = wish.priceValue == 0 ? "" : wish.priceValue + "";
				isPublic = wish.paymentStatus;
				description = wish.description;
				// Tags are joined with commas. For the list a, b, c the field becomes "a,b,c", and
				// an empty or null list gives null.
				if (wish.tags != null && wish.tags.size() > 0) {
					tags = wish.tags.get(0);
					for (int i = 1; i < wish.tags.size(); i++)
						tags += "," + wish.tags.get(i);
				}
				else tags = null;
				wishType = wish.privacy;			
			}						
			else if (collectionId != null)
				this.collectionId = collectionId;

			// The first screen is shown directly, without animation. Shared text waits on the
			// progress screen, an edit opens details, and everything else, including a shared
			// image, opens the title screen.
			if (shareText != null) {
				step = 4;
				progressScreen.setVisibility(View.VISIBLE);
			}
			else if (id != null) {
				step = 2;
				detailsScreen.setVisibility(View.VISIBLE);
				updateViews();
				headerTitle.setText(wish.name);
				editHeader.setVisibility(View.VISIBLE);
			}
			else {
				step = 1;
				startScreen.setVisibility(View.VISIBLE);
				updateContentField();
			}			

			// Collection types are requested only once. A later ModelReady reuses the loaded list.
			if (collectionTypes.size() > 0)
				rebuildCollectionSpinner();
			else
				sendMessage(ServiceAction.GetCollectionTypes, new Object[] { null });								
		}
		else if (type == ServiceAction.GetCollectionTypes) {
			// A reply is applied only when its first element is null. The types list is at index 1
			// and replaces the held list in place.
			if (((Object[]) data)[0] == null) {
				@SuppressWarnings("unchecked")
				ArrayList<CollectionTypeInfo> types = (ArrayList<CollectionTypeInfo>) ((Object[]) data)[1];
				collectionTypes.clear();
				collectionTypes.addAll(types);
				rebuildCollectionSpinner();
			}			
		}
		else if (type == ServiceAction.ParseUrl) {
			// A reply is dropped unless its URL equals the current sharedUrl. Index 5 is not read.
			String replyUrl = (String) ((Object[]) data)[0];	
			if (replyUrl.equals(sharedUrl)) {
				title = (String) ((Object[]) data)[1];
				description = (String) ((Object[]) data)[2];
				price = (String) ((Object[]) data)[3];
				currencyCode = (String) ((Object[]) data)[4];
				imageUrls = (ArrayList<String>) ((Object[]) data)[6];
				// An index that no longer fits is reset. Index 3 with a two-image list becomes 0.
				if (imageUrls == null || imageIndex > imageUrls.size() - 1)
					imageIndex = 0;
				sourceUrl = (String) ((Object[]) data)[7];
				// From step 4 this fades out the progress screen and slides the details screen in
				// from the right.
				switchScreen(2, false);
			}
		}
		else if (type == ServiceAction.CreateWish) {
			// The progress screen is hidden for every reply. A null result leaves the form open so
			// the user can retry.
			progressScreen.setVisibility(View.INVISIBLE);
			if (data != null) {
				// A new wish opens its details page and asks for its details. An edit only reports
				// RESULT_OK to the caller. Both paths then finish.
				if (wish == null) {
					Intent intent = new Intent(this, WishDetailsActivity.class);
					intent.putExtra("ID", (Long) data);
					startActivity(intent);					
					sendMessage(ServiceAction.LoadWishDetails, data);
				}
				else
					setResult(RESULT_OK);
				finish();
			}			
		}
		else if (type == ServiceAction.CreateCollection) {				
			// Only the reply for the collection name this form requested is used.
			if (((Object[]) data)[0].equals(pendingCollectionName)) {
				WishCollection wishCollection = (WishCollection) ((Object[]) data)[1];
				// If types were never loaded, the full list is fetched instead of appending, and
				// its reply rebuilds the spinner.
				if (collectionTypes.size() == 0)
					sendMessage(ServiceAction.GetCollectionTypes, new Object[] { null });
				else {
					CollectionTypeInfo info = new CollectionTypeInfo();
					info.collectionTypeId = wishCollection.collectionTypeId;
					info.collectionName = wishCollection.name;
					info.collectionId = wishCollection.id;
					// The new entry is flagged as a user collection, so sorting and the header
					// logic place it with the user's own collections.
					info.markUserCollection(true);
					collectionTypes.add(info);

					rebuildCollectionSpinner();
				}
			}
		}
		else if (type == ServiceAction.GetSuggestedWishes) {
			String replyTitle = (String) ((Object[]) data)[0];
			// A reply for an older title is ignored, so typing quickly does not show stale
			// suggestions.
			if (replyTitle.equals(title)) {
				suggestedWishes = (ArrayList<Wish>) ((Object[]) data)[1];			
				if (suggestedWishes == null || suggestionIndex > suggestedWishes.size() - 1)
					suggestionIndex = 0;
				updateViews();
			}							
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns from details to the title screen only while creating. When editing, or on
		// any other step, the activity closes normally.
		if (step == 2 && wish == null)
			switchScreen(1, true);
		else
			super.onBackPressed();
	}

	/**
	 * Hides the current screen with an exit animation, updates step, then shows the target. With
	 * goBack false the old screen slides out left and the new one slides in from the right, and
	 * goBack reverses both. A step outside 1, 2 and 4 is neither hidden nor shown.
	 */
	private void switchScreen(int target, boolean goBack) {
		switch (step) {
		case 1:
			startScreen.startAnimation(goBack ? this.slideOutRight : this.slideOutLeft);
			startScreen.setVisibility(View.INVISIBLE);
			break;
		case 2:
			detailsScreen.startAnimation(goBack ? this.slideOutRight : this.slideOutLeft);
			detailsScreen.setVisibility(View.INVISIBLE);
			break;		
		case 4:
			progressScreen.startAnimation(this.fadeOut);
			progressScreen.setVisibility(View.INVISIBLE);						
			break;
		}

		step = target;

		switch (step) {
		case 1:						
			startScreen.startAnimation(goBack ? slideInLeft : slideInRight);
			startScreen.setVisibility(View.VISIBLE);
			editHeader.setVisibility(View.INVISIBLE);
			// The header falls back to the new-wish text, and the edit header is hidden on the
			// title screen.
			headerTitle.setText(R.string.new_wish);
			updateContentField();
			break;
		case 2:						
			detailsScreen.startAnimation(goBack ? slideInLeft : slideInRight);
			detailsScreen.setVisibility(View.VISIBLE);
			editHeader.setVisibility(View.VISIBLE);
			headerTitle.setText(title);
			updateViews();
			break;		
		case 4:
			progressScreen.startAnimation(fadeIn);
			progressScreen.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Copies sharedUrl into the field when one is set, which notifies the attached text watcher.
	 * An empty field is drawn at 0.4 alpha.
	 */
	private void updateContentField() {		
		if (sharedUrl != null)
			contentField.setText(sharedUrl);
		contentField.setAlpha(contentField.getText().length() == 0 ? 0.4F : 1.0F);
	}


	/**
	 * Builds the spinner rows in place. It sorts the types, wraps each in a row and inserts the
	 * typical header before the first non-user collection, then puts the none row and the
	 * my-collections header in front and the dash header and create row at the end. Sorted types
	 * U1, U2, T1 become none, my-header, U1, U2, typical-header, T1, dashes, create.
	 */
	private void rebuildCollectionSpinner() {
		collectionItems.clear();
		Collections.sort(collectionTypes, collectionSorter);	
		for (CollectionTypeInfo info : collectionTypes)
			collectionItems.add(new SpinnerItem(info));			
		// Every row in the list at this point wraps a CollectionTypeInfo, so collectionInfo is not
		// null here. The typical header is left out when all collections are the user's.
		for (int i = 0; i < collectionItems.size(); i++)
			if (!collectionItems.get(i).collectionInfo.userCollection) {
				collectionItems.add(i, new SpinnerItem(SpinnerItemKind.HEADER, getString(R.string.typical_collection_separator), (byte) 0));
				break;
			}
		collectionItems.add(0, new SpinnerItem(SpinnerItemKind.HEADER, getString(R.string.my_collection_separator), (byte) 0));
		collectionItems.add(0, new SpinnerItem(SpinnerItemKind.NONE, getString(R.string.not_in_collections), (byte) 0));
		// The search runs before the trailing rows are added and skips rows whose collectionInfo
		// is null. The last match wins, and with no match row 0, the none row, is selected. In the
		// example above, a collectionId equal to U2's ID selects row 3.
		int selected = 0;
		if (collectionId != null)			
			for (int i = 0; i < collectionItems.size(); i++)
				if (collectionItems.get(i).collectionInfo != null && collectionId.equals(collectionItems.get(i).collectionInfo.collectionId))						
					selected = i;		
		collectionItems.add(new SpinnerItem(SpinnerItemKind.HEADER, getString(R.string.three_dash_separator), (byte) 0));
		collectionItems.add(new SpinnerItem(SpinnerItemKind.CREATE, getString(R.string.create_new_collection), (byte) 0));		
		collectionAdapter.notifyDataSetChanged();

		collectionSpinner.setSelection(selected);		
	}

	/**
	 * Chooses one image source by priority: a local file, then parsed image URLs, then suggested
	 * wishes, then the edited wish's own images. Only the chosen branch updates imageUrl or
	 * suggestedWish, and a local file clears suggestedWish.
	 */
	private void updateViews() {
		boolean hasImage = false;
		if (localImagePath != null) {			
			avatar.setImageFile(new File(localImagePath));
			hasImage = true;
			suggestedWish = null;
		}
		else if (imageUrls != null && imageUrls.size() != 0) {
			avatar.setImageURL(imageUrls.get(imageIndex));
			imageUrl = imageUrls.get(imageIndex);
			hasImage = true;
		}
		else if (suggestedWishes != null && suggestedWishes.size() != 0) {
			// The request asks for a square image as wide as the screen, for example 1080 by 1080.
			avatar.setImageURL(suggestedWishes.get(suggestionIndex).images.getClosestImage(new ImageSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels)));
			suggestedWish = suggestedWishes.get(suggestionIndex);
			hasImage = true;
		}
		else if (wish != null) {
			int avatarSize = getResources().getDisplayMetrics().widthPixels;
			avatar.setImageURL(wish.images.getClosestImage(new ImageSize(avatarSize, avatarSize)));
			hasImage = true;
		}

		if (hasImage) {
			imageSection.setVisibility(View.VISIBLE);	
			findViewById(R.id.addPhoto).setVisibility(View.INVISIBLE);
		}
		else {
			imageSection.setVisibility(View.GONE);	
			findViewById(R.id.addPhoto).setVisibility(View.VISIBLE);
		}

		// Both bars show only when there is no local image and at least one list of images or
		// suggestions is non-empty.
		leftBar.setVisibility(localImagePath == null && ((imageUrls != null && imageUrls.size() != 0) || (suggestedWishes != null && suggestedWishes.size() != 0)) ?
				View.VISIBLE : View.INVISIBLE);
		rightBar.setVisibility(localImagePath == null && ((imageUrls != null && imageUrls.size() != 0) || (suggestedWishes != null && suggestedWishes.size() != 0)) ?
				View.VISIBLE : View.INVISIBLE);

		updatePasteVisibility();
		
		if (sourceUrl == null || sourceUrl.length() == 0) {
			noSourceView.setVisibility(View.VISIBLE);
			removeSourceView.setVisibility(View.INVISIBLE);
			sourceUrlLabel.setVisibility(View.INVISIBLE);
		}
		else {
			// Only the host part of the source URL is shown in the label.
			Uri uri = Uri.parse(sourceUrl);
			sourceUrlLabel.setText(uri.getHost());
			sourceUrlLabel.setVisibility(View.VISIBLE);
			noSourceView.setVisibility(View.INVISIBLE);
			removeSourceView.setVisibility(View.VISIBLE);
		}

		if (price != null && price.length() > 0) {
			// A missing or unknown ISO 4217 code makes Currency.getInstance throw; the label then
			// shows the code as it came, or the price alone.
			Currency currency = null;
			try {
				currency = Currency.getInstance(currencyCode);
			} catch (NullPointerException | IllegalArgumentException e) {
			}
			// A price of "20" with a null code shows "20 " with a trailing space.
			priceLabel.setText(price + " " + (currency == null ? (currencyCode == null ? "" : currencyCode) : currency.getSymbol()));
		}
		else
			priceLabel.setText(R.string.not_set);

		if (description != null && description.length() > 0)
			descriptionLabel.setText(description);
		else
			descriptionLabel.setText(R.string.add_description);

		if (tags != null && tags.length() > 0) {
			addTagsHint.setVisibility(View.INVISIBLE);
			tagsView.setVisibility(View.VISIBLE);				
			tagsView.setTags(tags);				
		}
		else {
			addTagsHint.setVisibility(View.VISIBLE);
			tagsView.setVisibility(View.INVISIBLE);			
		}

		// The selected type button is drawn at full alpha and cannot be clicked. With wishType 1,
		// friends is at 1.0 while all and me are at 0.4 and clickable.
		typeAllButton.setClickable(wishType != 0);
		typeAllButton.setAlpha(wishType == 0 ? 1.0F : 0.4F);		
		typeFriendsButton.setClickable(wishType != 1);
		typeFriendsButton.setAlpha(wishType == 1 ? 1.0F : 0.4F);
		typeMeButton.setClickable(wishType != 2);
		typeMeButton.setAlpha(wishType == 2 ? 1.0F : 0.4F);

		// Only the alpha changes here, and the submit listener stays attached. Full alpha needs
		// edited false, a non-empty title and one of the image sources.
		if (!edited && title != null && title.length() > 0 && (localImagePath != null || imageUrl != null || wish != null || suggestedWish != null))
			saveButton.setAlpha(1.0F);
		else
			saveButton.setAlpha(0.4F);
	}

	/**
	 * The two buttons always show opposite states. With enabled true the I-want button is dimmed
	 * with the plain icon, and the I-have button is at full alpha with the active icon.
	 */
	private void applyWantMode(boolean enabled) { 		
		wantMode = enabled;
		firstStepIWantButton.setAlpha(wantMode ? 0.4F : 1.0F);
		firstStepIHaveButton.setAlpha(!wantMode ? 0.4F : 1.0F);		
		firstStepIWantButton.setCompoundDrawablesWithIntrinsicBounds(wantMode ? R.drawable.ic_wish_list_want : R.drawable.ic_wish_list_want_active, 0, 0, 0);
		firstStepIHaveButton.setCompoundDrawablesWithIntrinsicBounds(!wantMode ? R.drawable.ic_wish_list_want : R.drawable.ic_wish_list_want_active, 0, 0, 0);		
	}

	// Opens a chooser for picking a JPEG image from the gallery.
	public static void pickPhotoFromGallery(NewWishActivity activity) {
		// The picker callback is assigned before the request, so the result is handled by
		// photoPickerCallback.
		activity.imageCallback = activity.photoPickerCallback;
		Intent intent = new Intent();
		intent.setType("image/jpeg");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The gallery and camera requests use different request codes so their results can be told
		// apart.
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_picture)), 647291725);
	}

	// Starts the camera, writing the shot to a timestamped file in the public pictures folder.
	public static void takePhoto(NewWishActivity activity) {
		activity.imageCallback = activity.photoPickerCallback;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The folder is made on first use. If it is missing and mkdirs fails, no file is made.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "valvaRen");
		File photoFile;
		if (!dir.exists() && !dir.mkdirs())
			photoFile = null;
		else {
			// The name follows the pattern IMG_yyyyMMdd_HHmmss.jpg, so it changes only once per
			// second.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			photoFile = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		}
		// The pending file is set even when it is null, which clears any file left from an earlier
		// request.
		activity.pendingPhotoFile = photoFile;
		// Without the folder there is no file for the shot, so the camera is not started.
		if (photoFile == null)
			return;
		// With EXTRA_OUTPUT set, the camera writes the full image to pendingPhotoFile rather than
		// returning it in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.pendingPhotoFile));
		activity.startActivityForResult(intent, 647291726);
	}

	/**
	 * Called after the setters below, whose changes are not drawn until updateViews runs.
	 */
	public static void refreshViews(NewWishActivity activity) {
		activity.updateViews();
	}

	public static void selectWantMode(NewWishActivity activity, boolean wantMode) {
		activity.applyWantMode(wantMode);
	}

	/**
	 * Always moves forward. The back direction is used only by onBackPressed.
	 */
	public static void showScreen(NewWishActivity activity, int target) {
		activity.switchScreen(target, false);
	}

	public static Wish getSuggestedWish(NewWishActivity activity) {
		return activity.suggestedWish;
	}

	public static String getSourceUrl(NewWishActivity activity) {
		return activity.sourceUrl;
	}

	/**
	 * The setters store the value without refreshing any view and return their argument unchanged.
	 */
	public static String setSourceUrl(NewWishActivity activity, String sourceUrl) {
		activity.sourceUrl = sourceUrl;
		return sourceUrl;
	}

	public static int getWishType(NewWishActivity activity) {
		return activity.wishType;
	}

	/**
	 * Expects 0, 1 or 2, the range the type buttons in updateViews check.
	 */
	public static int setWishType(NewWishActivity activity, int wishType) {
		activity.wishType = wishType;
		return wishType;
	}

	public static Long getCollectionId(NewWishActivity activity) {
		return activity.collectionId;
	}

	public static Long setCollectionId(NewWishActivity activity, Long collectionId) {
		activity.collectionId = collectionId;
		return collectionId;
	}

	public static Long getWishId(NewWishActivity activity) {
		return activity.wishId;
	}

	public static Long setWishId(NewWishActivity activity, Long wishId) {
		activity.wishId = wishId;
		return wishId;
	}

	public static boolean isWantMode(NewWishActivity activity) {
		return activity.wantMode;
	}

	public static View getProgressView(NewWishActivity activity) {
		return activity.progressScreen;
	}

	public static EditText getContentField(NewWishActivity activity) {
		return activity.contentField;
	}

	public static ColorStateList getHintColors(NewWishActivity activity) {
		return activity.hintColors;
	}

	public static String getSharedUrl(NewWishActivity activity) {
		return activity.sharedUrl;
	}

	public static String setSharedUrl(NewWishActivity activity, String sharedUrl) {
		activity.sharedUrl = sharedUrl;
		return sharedUrl;
	}

	public static int getImageIndex(NewWishActivity activity) {
		return activity.imageIndex;
	}

	/**
	 * No range check is made here. updateViews calls get(imageIndex), so the index must stay below
	 * the list size.
	 */
	public static int setImageIndex(NewWishActivity activity, int imageIndex) {
		activity.imageIndex = imageIndex;
		return imageIndex;
	}

	public static int getSuggestionIndex(NewWishActivity activity) {
		return activity.suggestionIndex;
	}

	/**
	 * No range check is made here. updateViews indexes suggestedWishes with this value, so it must
	 * stay inside the list.
	 */
	public static int setSuggestionIndex(NewWishActivity activity, int suggestionIndex) {
		activity.suggestionIndex = suggestionIndex;
		return suggestionIndex;
	}

	public static String getImageUrl(NewWishActivity activity) {
		return activity.imageUrl;
	}

	// The passed value is ignored: the image URL is always cleared.
	public static String clearImageUrl(NewWishActivity activity, String ignored) {
		activity.imageUrl = null;
		return null;
	}

	public static boolean isEdited(NewWishActivity activity) {
		return activity.edited;
	}

	public static boolean setEdited(NewWishActivity activity, boolean edited) {
		activity.edited = edited;
		return edited;
	}

	public static boolean isPublicWish(NewWishActivity activity) {
		return activity.isPublic;
	}

	public static boolean setPublic(NewWishActivity activity, boolean isPublic) {
		activity.isPublic = isPublic;
		return isPublic;
	}

	public static View getImageProcessingView(NewWishActivity activity) {
		return activity.imageProcessingView;
	}

	public static String getLocalImagePath(NewWishActivity activity) {
		return activity.localImagePath;
	}

	public static String setLocalImagePath(NewWishActivity activity, String localImagePath) {
		activity.localImagePath = localImagePath;
		return localImagePath;
	}

	public static String getPendingCollectionName(NewWishActivity activity) {
		return activity.pendingCollectionName;
	}

	public static String setPendingCollectionName(NewWishActivity activity, String pendingCollectionName) {
		activity.pendingCollectionName = pendingCollectionName;
		return pendingCollectionName;
	}

	/**
	 * Returns the live list behind the collection adapter, so positions match spinner positions.
	 */
	public static ArrayList<SpinnerItem> getCollectionItems(NewWishActivity activity) {
		return activity.collectionItems;
	}

	public static String getWishTitle(NewWishActivity activity) {
		return activity.title;
	}

	public static String setWishTitle(NewWishActivity activity, String title) {
		activity.title = title;
		return title;
	}

	public static String getDescription(NewWishActivity activity) {
		return activity.description;
	}

	public static String setDescription(NewWishActivity activity, String description) {
		activity.description = description;
		return description;
	}

	public static String getTags(NewWishActivity activity) {
		return activity.tags;
	}

	public static String setTags(NewWishActivity activity, String tags) {
		activity.tags = tags;
		return tags;
	}

	public static String getPrice(NewWishActivity activity) {
		return activity.price;
	}

	public static String setPrice(NewWishActivity activity, String price) {
		activity.price = price;
		return price;
	}

	public static String getCurrencyCode(NewWishActivity activity) {
		return activity.currencyCode;
	}

	public static String setCurrencyCode(NewWishActivity activity, String currencyCode) {
		activity.currencyCode = currencyCode;
		return currencyCode;
	}

	public static TextView getHeaderTitle(NewWishActivity activity) {
		return activity.headerTitle;
	}

	public static ArrayList<String> getImageUrls(NewWishActivity activity) {
		return activity.imageUrls;
	}

	public static ArrayList<Wish> getSuggestedWishes(NewWishActivity activity) {
		return activity.suggestedWishes;
	}

	public static View getImageSection(NewWishActivity activity) {
		return activity.imageSection;
	}

	public static SmartImageView getAvatar(NewWishActivity activity) {
		return activity.avatar;
	}

	public static View getLeftBar(NewWishActivity activity) {
		return activity.leftBar;
	}

	public static View getRightBar(NewWishActivity activity) {
		return activity.rightBar;
	}

	public static TextView getFirstStepNext(NewWishActivity activity) {
		return activity.firstStepNext;
	}

	public static Wish getWish(NewWishActivity activity) {
		return activity.wish;
	}

	/**
	 * noSourceView shows when sourceUrl is null or empty, and removeSourceView shows otherwise.
	 * updateViews switches between them.
	 */
	private View noSourceView;

	private View removeSourceView;

	/**
	 * The callback is built with this activity when the field is initialised, and both photo
	 * methods assign it to imageCallback.
	 */
	private ActivityCallback photoPickerCallback = new PhotoPickerListener(this);

}
