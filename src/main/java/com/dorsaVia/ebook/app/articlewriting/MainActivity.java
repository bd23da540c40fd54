/*
 * Shows a PDF ebook from the app's assets with a chapter picker, a banner ad, an interstitial ad
 * and a full-screen mode that each tap turns on or off. onCreate finds the status bar and the page
 * button, then restores the last page, zoom, scroll offset and chapter from shared preferences. It
 * then loads the ads and builds the picker and the viewer, both of which read the restored fields,
 * so the restore has to run first. The viewer's page listener keeps savedPage and maxPages
 * current, and onStop writes the reading position back. The picker reports a chosen chapter
 * through callback_chapitreOffset, which slides the PDF layout and scrolls to a stored offset.
 */
package com.dorsaVia.ebook.app.articlewriting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity implements MyListener
{
	private PDFView pdfView ;
	/**
	 * Zero-based page last reported by the viewer; it is restored at start, used as the default
	 * page and written in onStop.
	 */
	int savedPage 		 = 0 ;
	/**
	 * Zoom restored from preferences and applied once, right after the document load is started.
	 */
	float savedZoom 	 = 1.0f ;
	/**
	 * Scroll position taken from getPositionOffset. It is reapplied on first render and on every
	 * frame of the status-bar animation so the page does not drift while the viewer resizes.
	 */
	float savedPositionOffset = 0 ;
	int maxPages 		 = 0 ;
	private Button buttonPages ;
	private TextView txtTotalPages ;
	LinearLayout PUB_layout ;
	private LinearLayout StatuBar_layout;
	/**
	 * Flipped by each tap on the PDF; true while the status bar is collapsed and the view is
	 * scaled up.
	 */
	boolean isFull_Screen=false ;
	/**
	 * Status-bar height read once in InitGUI, before any collapse, so it is the height that
	 * expand_height restores.
	 */
	int H_statuBar  = 0 ;
	private ViewGroup.LayoutParams m_statubar_LayParam;
	ChapitrePicker m_ChapitrePicker ;
	/**
	 * Scroll positions passed to setPositionOffset, indexed by chapter offset and rising from near
	 * the top to near the end of the document. Its length bounds the offsets that
	 * callback_chapitreOffset accepts.
	 */
	final double[] t_offset_port  = {0.015540312	
									,0.0571223		
									,0.10586696		
									,0.15580662		
									,0.19698666		
									,0.23946625		
									,0.28228918		
									,0.33674747		
									,0.3753987		
									,0.4118685		
									,0.44837475		
									,0.48438042		
									,0.5287094		
									,0.56569856		
									,0.608476		
									,0.65507215		
									,0.6959799		
									,0.7354025		
									,0.77572036		
									,0.82216215		
									,0.8596211		
									,0.903688		
									,0.9514494};

	/**
	 * Chapter titles handed to the picker; they number the same as the entries of t_offset_port
	 * (23).
	 */
	final String [] CHAPITRES  = {  "A new Collection of African Tribal Art"
									,"A Publishers Rant-Why I Hate The Body of Your Article"
									,"A Publishers Rant-Why I Hate Your Articles"
									,"Article Writing and Directories"
									,"Article Writing - the 5 benefits of writing a your article"
									,"Article Writing - the 5 benefits that you dont want to miss"
									,"Be A Writing Whiz-Market Your Articles"
									,"Find Your Aim"
									,"Freelance Writer-Find One Today"
									,"How often to write articles and where should I keep them"
									,"Make your Speech a Success"
									,"Online Writing - Is This The Perfect Title"
									,"Overcoming Writer s Block"
									,"Sacred Secrets of Effective Essay Writing Process"
									,"Submitting Articles To Article Directories-How Much Traffic Can I Really Bring In"
									,"The Benefits of A Custom Essay Writing Service"
									,"The Writer and The Web"
									,"Think You Cant Write Articles-Think Again"
									,"Tips for Writing Successful Articles"
									,"Write a Personal Essay"
									,"Writing Articles - 3 Steps To Help You Get Started"
									,"Writing Articles That Capture The Audience"
									,"You Can Write An eBook"};
	private LinearLayout parent_layout ;
	/**
	 * Last chosen chapter. The picker opens on it, and a new choice is compared with it to pick
	 * the slide direction.
	 */
	private int savedchapitreOffset = 0 ;
	private Activity m_activity ;
	private LinearLayout pdf_layout;
	public static final String PREFS_NAME = "MyPrefsFile";
	private TextView appName;
	/**
	 * Set true on each accepted chapter choice. When the slide ends, it decides between scrolling
	 * to the table offset and jumping back to savedPage.
	 */
	private boolean isSendingOffset = false;
	private static final String TAG = "DEBUUUUUUG" ;
	/******************** PUB **********/
	private AdView mAdView ;
	private InterstitialAd mInterstitialAd ;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		InitGUI();
		appName= findViewById(R.id.appName);
		appName.setText(R.string.app_name);
		/******************** PUB **********/
		RestorePreferences();
		PUB_layout 	= findViewById(R.id.PUB_layout);
		MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		PUB_layout.addView(mAdView);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest interstitialAdRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(interstitialAdRequest);

		// Check if there is an ad loaded before showing it.
		if (mInterstitialAd.isLoaded())
		{
			// Show the ad..
			mInterstitialAd.show();
		}
/******************** PUB **********/
		InitChapitrePicker(CHAPITRES);
	    String Name_PDF = "Article_Writing.pdf"  ;
	    InitPDFVIEWER(Name_PDF);
	    
	}
	/******************** PUB **********/
	@Override
	public void onResume()
	{
		super.onResume() ;
		// Check if there is an ad loaded before showing it.
		if (mInterstitialAd.isLoaded())
		{
			// Show the ad..
			mInterstitialAd.show();
		}
		// After each interstitial is closed, a new one is requested so that a later onResume has
		// one loaded to show.
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed() {
				// Ad request for a new interstitial ad.
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
			}
		});
	}
	/******************** GUI **********/
	private void InitGUI()
	{
		 StatuBar_layout  	= findViewById(R.id.StatuBar_layout);
		 pdf_layout  		= findViewById(R.id.pdf_layout);
		 // The layout params object is kept because the height animations resize the bar through
		 // it.
		 m_statubar_LayParam= StatuBar_layout.getLayoutParams();
		 H_statuBar  		= m_statubar_LayParam.height ;
		 Log.d(TAG, "H_statuBar = " + H_statuBar);
		 
		 buttonPages = findViewById(R.id.buttonPages);
		 buttonPages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_ChapitrePicker.ShowChapitrePicker("");
			}
		 });
		 txtTotalPages = findViewById(R.id.txtTotalPages);
	}
	/********************************************************************************/
	/***************************** SHOW CHAPITRE PICKER *****************************/
	/********************************************************************************/
	private void InitChapitrePicker(final String[] listChapitre)
	{
		m_activity = this;
		parent_layout = findViewById(R.id.parent_layout);
		// savedchapitreOffset has already been restored, so the picker starts at the last chosen
		// chapter.
		m_ChapitrePicker = new ChapitrePicker(m_activity, parent_layout,listChapitre,savedchapitreOffset);
	}
    /*************************************************************************************/
    /************************************* PDF_VIEWER ************************************/
    /*************************************************************************************/
	   private void InitPDFVIEWER(final String Name_PDF)
	   {
	       pdfView = findViewById(R.id.pdfView);
	       pdfView.setVisibility(View.VISIBLE);
		   pdfView.fromAsset(Name_PDF)
		           .enableSwipe(true)
		           .swipeHorizontal(false)
		           .enableDoubletap(true)
		           .onLoad(new OnLoadCompleteListener()
		           	{
						@Override
						public void loadComplete(int nbPages) {
						}
		           	})
		           .onPageChange(new OnPageChangeListener()
		           		{
							@Override
							public void onPageChanged(int page, int pageCount) {
								// The page is zero-based, so it is shown plus one. For example,
								// page 4 of 120 shows "5" on the button and " / 120" beside it.
								savedPage  	= page ;
								maxPages  	= pageCount ;
								String txt = page + 1 +"";
								buttonPages.setText(txt); txt = " / " + pageCount;
								txtTotalPages.setText(txt);
							}
						})
		           .onRender(new OnRenderListener() {
		               @Override
		               public void onInitiallyRendered(final int nbPages,final float pageWidth,final float pageHeight) {
		                   // The saved scroll offset is applied only once the first pages are
		                   // rendered, so the position restored from preferences lands on real
		                   // content.
		                   pdfView.setPositionOffset(savedPositionOffset);
		               }
		           })
		           .onTap(new OnTapListener() {

						@Override
						public boolean onTap(MotionEvent e) {
							// The offset is captured before the bar resizes the view. The bar then
							// collapses or expands, and the view scales to 1.1 or back to 1 over
							// 600 ms.
							if(isFull_Screen==false) 
							{
								isFull_Screen=true  ;
								savedPositionOffset= pdfView.getPositionOffset() ; 
								HideStatuBar();
								pdfView.animate().scaleY(1.100f).scaleX(1.100f).setDuration(600) ; 
							}
							else 
							{
								isFull_Screen=false  ;
								savedPositionOffset= pdfView.getPositionOffset() ;
								showStatuBar() ;
								pdfView.animate().scaleY(1.00f).scaleX(1.00f).setDuration(600) ; 
							}
							return true;
						}
					})
					.enableAnnotationRendering(false)
					.password(null)
					.scrollHandle(null)
					.enableAntialiasing(true)
					.spacing(6)
					.defaultPage(savedPage)
					.load();
				// Restores the saved zoom right after the load is started.
				pdfView.zoomTo(savedZoom);
	   }
		/*****************************************************************************/
	   private void showStatuBar()
	   	{
	        // The animation starts on a later pass of the main thread. Each interpolated frame
	        // pins the scroll to savedPositionOffset, so the visible text stays in place as the
	        // viewer's height grows.
	        Handler handler = new Handler();
	        Runnable r = new Runnable() {
	            public void run() {
	            			new AnimationUtililty().expand_height(StatuBar_layout,H_statuBar)
	            			   					   .setTimeListener(new AnimationUtililty.InterpolatedListener() {
	            			                   				@Override
													   		public void callback_interpolatedTime(float t){  pdfView.setPositionOffset(savedPositionOffset) ;	 } 
										   			 });
	            }
	        };
	        handler.postDelayed(r, 10);
	   	}
	   /*************************************************************************/
	   private void HideStatuBar()
	   {
	        // This mirrors showStatuBar: the bar shrinks from H_statuBar, and every frame
	        // reapplies the saved offset.
	        Handler handler = new Handler();
	        Runnable r = new Runnable() {
	            public void run() {
	            				new AnimationUtililty().collapse_height(StatuBar_layout,H_statuBar)
	            				   					   .setTimeListener(new AnimationUtililty.InterpolatedListener() {
			                                    						@Override
			                                    						public void callback_interpolatedTime(float t)  {  pdfView.setPositionOffset(savedPositionOffset) ;	}
			                                    					});	
	            }
	        };
	        handler.postDelayed(r, 10);
	   }	   
       /******************************* STOP *****************************/
       @Override
        protected void onStop()
       {
	        super.onStop();
	        // Writes under the same keys that RestorePreferences reads. Zoom and offset come from
	        // the live view, not from the saved fields.
	        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putInt   ("defaultPage",   savedPage) ;
	        editor.putFloat ("defaultZoom",   	   pdfView.getZoom()) ;
	        editor.putFloat ("defaultPositionOffset",   	   pdfView.getPositionOffset()) ;
			editor.putInt("defaultChapitreOffset",savedchapitreOffset);

	        editor.apply();
	    }
	    /***************************************************************************/
	    private void RestorePreferences()
	    {
	        // The same mode as when saving. The defaults give page 0, zoom 1, the top of the
	        // document and the first chapter.
	        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	        savedPage   			   = settings.getInt   ("defaultPage",0) ;
	        savedZoom   			   = settings.getFloat ("defaultZoom",1) ;
	        savedPositionOffset   	   = settings.getFloat ("defaultPositionOffset",0) ;
			savedchapitreOffset = settings.getInt("defaultChapitreOffset", 0);
	    }

	/***************************************************************************/
	@Override
	public void callback_chapitreOffset(int chapitreOffset)
	{
	    // Only indexes inside t_offset_port that differ from the current chapter are handled, so
	    // picking the same chapter again does nothing. Moving from chapter 3 to 7 gives a negative
	    // dx, a slide to the left; moving from 7 to 3 slides right by the layout width.
	    if(chapitreOffset>-1 && chapitreOffset<t_offset_port.length && savedchapitreOffset!=chapitreOffset )
	    {
			int dx = parent_layout.getWidth();
		    if(	savedchapitreOffset < chapitreOffset ) dx = -parent_layout.getWidth();
		    savedchapitreOffset = chapitreOffset ;
		    isSendingOffset = true;

			Handler myHandler = new Handler();
			final int finalDx = dx;
			// The slide is posted to run just after this callback returns.
			myHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{ new AnimationUtililty().setListener(new AnimationUtililty.AnimationListener() {
						@Override
						public void callback_AnimationEnd(AnimationUtililty.Mode mode) {
							// When the MOVE_BACK slide ends, the viewer scrolls to the chapter's
							// table entry; for offset 7 that is 0.3753987.
							if(mode== AnimationUtililty.Mode.MOVE_BACK)
								if(isSendingOffset==true) pdfView.setPositionOffset((float) t_offset_port[savedchapitreOffset]);
								else pdfView.jumpTo(savedPage);
							Log.e("MainActivity", "callback_AnimationEnd : " + mode);
						}
					}).MoveViewX(pdf_layout, finalDx,250, AnimationUtililty.Mode.MOVE_BACK,10) ;
				}
			}, 1);	
	    }
	}
}
