/*
 * Home screen that lists template categories in a horizontal tab strip paired with a ViewPager of
 * previews, and opens the story editor either blank or from a chosen template. onCreate wires the
 * views and the TemplateViewModel. observeViewModel then builds the strip and pager and subscribes
 * to LiveData for templates, artworks, fonts and base URLs. A template picked through the view
 * model goes to loadTemplate, which requests a download. Its outcome drives openEditor: it parses
 * the extracted DataSet.plist into a LayerInfo, stores it on the ThemeManager singleton, fetches
 * the thumbnail with Glide and only then starts StoryEditActivity2. One progress dialog field is
 * shared by all these steps.
 */
package com.example.storymakeralpha.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.database.DatabaseReference;
import com.example.storymakeralpha.adapters.CenterLayoutManager;
import com.braderia.logomaker.R;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.editor.adapter.PreviewPagerAdapter;
import app.editor.adapter.TemplateTabAdapter;
import app.data.StoryDownloader;
import app.data.ThemeManager;
import app.ui.editor.ProcessingDialog;
import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.BackgroundInfo;
import com.braderia.logomaker.model.FontInfo;
import com.braderia.logomaker.model.LayerInfo;
import com.braderia.logomaker.model.ResourcePaths;
import com.braderia.logomaker.model.ShapeInfo;
import com.braderia.logomaker.model.TemplateGroup;
import com.braderia.logomaker.model.TemplateInfo;
import com.braderia.logomaker.model.TextInfo;
import app.navdrawer.NavigationDrawerController;
import com.example.storymakeralpha.plist.PListArray;
import com.example.storymakeralpha.plist.PListDict;
import com.example.storymakeralpha.plist.PListParser;
import app.util.FileUtils;
import app.util.FontManager;
import editor.viewmodel.TemplateViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements TemplateTabAdapter.TabClickListener {



    public ImageView settingsButton;
    public DrawerLayout drawerLayout;
    public RecyclerView drawerRecyclerView;
    public RecyclerView mainRecyclerView;
    public PreviewPagerAdapter pagerAdapter;
    public ActivityOptionsCompat transitionOptions;
    /**
     * Starts as an empty map and is replaced wholesale by onTemplatesLoaded, so the tab and pager
     * adapters built in setupRecyclerView begin empty and are filled later by refreshAdapters.
     */
    public Map<Integer, TemplateGroup> templateMap = new HashMap();
    public ViewPager viewPager;
    public TemplateTabAdapter templateAdapter;
    public FragmentManager fragmentManager;
    public DatabaseReference database;
    public ThemeManager storyManager;
    public String pendingTitle;
    public ImageView drawerHeaderImage;
    /**
     * Set by the first back press and cleared 1500 ms later by a posted runnable; only a second
     * press while it is true exits.
     */
    private boolean exitPending = false;
    public TemplateViewModel viewModel;
    /**
     * Null means no dialog is showing. showProgressDialog and hideProgressDialog use that null as
     * their marker, so nested show calls reuse one dialog and a single hide closes it.
     */
    private ProcessingDialog progressDialog = null;


    private NavigationDrawerController drawerHelper;

    /**
     * Must run after onCreate has looked up the drawer layout, its list and header image, because
     * the controller is built from those views.
     */
    private void setupDrawer() {
        drawerHelper = new NavigationDrawerController(this,drawerLayout,drawerRecyclerView,null, drawerHeaderImage, null, null);
        OverScrollDecoratorHelper.setUpOverScroll(drawerRecyclerView, 0);
        drawerHelper.setActionListener(new NavigationDrawerController.DrawerActionListener() {
            @Override
            public void onAction() {
            }
        });

    }


    /**
     * A tap opens the navigation drawer from the start edge, which is the left side in
     * left-to-right layouts.
     */
    public void setupSettingsButton(){

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.v("Name","Name");


               drawerLayout.openDrawer(GravityCompat.START);

            }
        });
    }

    /**
     * Holds the last chosen template's thumbnail URL. openEditor sets it just before Glide loads
     * it.
     */
    public String thumbUrl = "";
    /**
     * Triggered by the view model's template-info event. It shows the progress dialog, which stays
     * up until openEditor hides it.
     */
    private void loadTemplate(TemplateInfo item) {
        Log.d("casey_debug", "initializeView: ");
        showProgressDialog();

        String baseUrl = ThemeManager.getInstance().getCurrentName();
        // Plain concatenation with no separator added: base B and path P give exactly B+P, so the
        // templates base URL must already end the way the relative path expects.
        String fullUrl = baseUrl + item.getTemplateContentsURL();

        Log.d("robin_server_debug", "initializeView: " + fullUrl);

        viewModel.downloadTemplate(fullUrl, getApplicationContext());
        // openEditor receives the download outcome. True leads to parsing and launch, false only
        // hides the dialog.
        viewModel.getDownloadEvent().observe(this, ready -> openEditor(item, ready));
    }

    /**
     * Toggled by onPause and onResume. The Glide callbacks check it so the editor is not started
     * while this screen is no longer in front.
     */
    public boolean isPaused = false;
    private void openEditor(TemplateInfo item, Boolean ready) {


        if (ready) {
            // Built before the Glide request because both callbacks need
            // transitionOptions.toBundle(). It animates the tapped template view, found by its
            // transition name, into the editor.
            transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, item.getAnimateView(), ViewCompat.getTransitionName(item.getAnimateView()));

            thumbUrl =item.getTemplateThumbURL();
            // Has no effect while the dialog from loadTemplate is still showing, because
            // showProgressDialog only creates a dialog when the field is null.
            showProgressDialog();
            Log.d("LoaderTimeTest", "plist Parsing start...");
            try {
                // Any exception from parsing lands in the catch below. That catch hides the
                // dialog, and the editor is not opened.
                LayerInfo layerInfo = parsePlist();
                // The parsed layout is published on the shared ThemeManager before the intent is
                // fired.
                ThemeManager.getInstance().setSelectedTemplate(layerInfo);

                Intent editorIntent = new Intent(this, StoryEditActivity2.class);

                // load the template thumbnail before opening the editor
                Glide.with(this)
                        .asBitmap()
                        .load(thumbUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Log.d("robin_glide_debug", "onResourceReady: ");
                                // The preview bitmap is handed to ThemeManager before the editor
                                // starts, so it is in place when the launch happens.
                                storyManager.setPreviewBitmap(resource);
                                if(!isPaused){
                                    startActivity(editorIntent, transitionOptions.toBundle());
                                }
                                // The dialog is hidden whether or not the launch was skipped for a
                                // paused screen.
                                hideProgressDialog();


                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {}

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // no preview (e.g. offline with a cached template): open the editor all the same
                                if(!isPaused){
                                    startActivity(editorIntent, transitionOptions.toBundle());
                                }
                                hideProgressDialog();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
            }
        } else {
            hideProgressDialog();
        }
    }


    /**
     * Set by onTabClick when a tab tap moves the pager to another page. The resulting
     * onPageSelected then skips re-scrolling the tab strip, which onTabClick already centres. It
     * is cleared after one callback.
     */
    public boolean suppressPageSelect = false;

    public void setupViewPager(Map<Integer, TemplateGroup> templateMap, RecyclerView.Adapter tabAdapter) {



        // The page count comes from the templateMap field, not the parameter. On the first call
        // from setupRecyclerView that map is still empty, so the count is 0 until refreshAdapters
        // sets it.
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), this.templateMap.size(),mainRecyclerView, this, viewModel);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab and scrolls the strip to it. A tab tap already
                // did both, so the flag skips that work for exactly one selection.
                if (!suppressPageSelect) {
                    templateAdapter.setSelectedIndex(position);
                    Log.d("ViewPager", " onPageSelected : "+position + "  " + MainActivity.this.templateMap.size());
                    mainRecyclerView.smoothScrollToPosition(position);
                }
                suppressPageSelect = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Needs viewModel to exist, since it subscribes to the template-info event at the end.
     * observeViewModel calls it before registering the template-map observer, so the adapters
     * exist when refreshAdapters first runs.
     */
    public void setupRecyclerView() {

        // topfilter recylerview setup
        mainRecyclerView = findViewById(R.id.main_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mainRecyclerView.setLayoutManager(linearLayoutManager);
        CenterLayoutManager layoutManager =
                new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // This horizontal CenterLayoutManager replaces the vertical one set two lines above, and
        // it is the manager in effect.
        mainRecyclerView.setLayoutManager(layoutManager);


        fragmentManager = getSupportFragmentManager();
        List<TemplateGroup> allTemplates = new ArrayList<>(templateMap.values());
        viewPager = findViewById(R.id.view_pager);


        templateAdapter = new TemplateTabAdapter(allTemplates, fragmentManager, mainRecyclerView );
        templateAdapter.setListener(this);
        // The pager adapter must be created here, before any template map arrives, because
        // refreshAdapters calls clearFragments, setTabCount and refresh on it.
        setupViewPager(templateMap,templateAdapter);
        mainRecyclerView.setAdapter(templateAdapter);



        // A template chosen through the view model reaches loadTemplate through this event.
        viewModel.getTemplateInfoEvent().observe(this, this::loadTemplate);
    }

    /**
     * Returns true only when there is an active network and it reports connected. A null active
     * network, as with no connection at all, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The FontManager activity is set only if none is held, so an existing one is kept.
     * storyManager is assigned before the observers are registered because the template-map and
     * base-URL handlers dereference it.
     */
    public void observeViewModel() {


        Log.d("ThemeDownload", "startView : ");
        FontManager fontManager = FontManager.getInstance();
        if (fontManager.getActivity() == null) {
            fontManager.setActivity(this);
        }

        setupRecyclerView();
        storyManager = ThemeManager.getInstance();



        viewModel.getTemplateMap().observe(this, templates -> onTemplatesLoaded(templates));

        viewModel.getArtworks().observe(this, new Observer<Map<Integer, ArtworkGroup>>() {
            @Override
            public void onChanged(Map<Integer, ArtworkGroup> artworkGroupMap) {
                // Every artwork map the view model emits is handed straight back to it to be
                // saved.
                viewModel.saveArtworks(artworkGroupMap);
            }
        });

        viewModel.getFonts().observe(this, new Observer<List<FontInfo>>() {
            @Override
            public void onChanged(List<FontInfo> fontInfos) {
                FontManager.getInstance().init(fontInfos);
            }
        });

        viewModel.getBaseUrls().observe(this, new Observer<ResourcePaths>() {
            @Override
            public void onChanged(ResourcePaths paths) {
                // Base URLs are split three ways. The fonts path goes into a static FontManager
                // field and the artworks path into a static ThemeManager field. The templates path
                // becomes the current name that loadTemplate prefixes to each template's contents
                // URL.
                FontManager.fontBaseUrl = paths.getFonts();
                ThemeManager.artworkBaseUrl = paths.getArtworks();
                storyManager.setCurrentName(paths.getTemplates());


            }
        });
    }


    /**
     * Calling this with no dialog showing does nothing. Nulling the field lets the next
     * showProgressDialog create a fresh dialog.
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            Log.d("dialog test","ends");
        }
    }


    /**
     * The field is pointed at the emitted map itself, and both adapters are rebuilt from it.
     */
    private void onTemplatesLoaded(Map<Integer, TemplateGroup> templatesMap) {
        Log.d("rileydb", templatesMap.size()+"ok--->>>");


        templateMap = templatesMap;
        Log.d("DataTest", " size main : " + templatesMap.size());

        refreshAdapters();



    }

    /**
     * Reads DataSet.plist from the folder the downloader extracted into and builds the root
     * LayerInfo from the canvas size, the background and two layer lists. The root must be a
     * dictionary, otherwise the cast throws to openEditor's catch. The stream is closed by
     * try-with-resources even when parsing fails.
     */
    private LayerInfo parsePlist() throws Exception {
        PListDict rootDict;
        try (FileInputStream in = new FileInputStream(new File(StoryDownloader.extractedPath + "/DataSet.plist"))) {
            rootDict = (PListDict) PListParser.parse(in);
        }

        Log.d("",new File(StoryDownloader.extractedPath + "/DataSet.plist")+"");

        // Root elements
        PListArray layerInfoArray = rootDict.getPListArray("layerInfo");
        double canvasSizeH = PListDict.getRealValue(rootDict.get("canvasSizeH"));
        double canvasSizeW = PListDict.getRealValue(rootDict.get("canvasSizeW"));

        // Background info
        PListDict bgDict = rootDict.getPListDict("backgroundInfo");
        String bgColorHex = bgDict.getString("colorHexCode");
        String bgImage = bgDict.getString("image");
        String bgTexture = bgDict.getString("texture");
        int bgType = bgDict.getInt("type");

        BackgroundInfo backgroundInfo = new BackgroundInfo(bgColorHex, bgImage, bgTexture, bgType);

        List<LayerInfo> shapeLayers = new ArrayList<>();
        List<LayerInfo> textLayers = new ArrayList<>();
        // Counts layers across both lists in file order. For layers [text, shape, text] the text
        // list gets indices 0 and 2 and the shape list gets 1.
        int serverIndex = 0;
        for (int i = 0; i < layerInfoArray.size(); i++) {
            // Any exception inside one layer drops only that layer. Because serverIndex is
            // incremented after the LayerInfo is built, a dropped layer uses no index. Layers
            // whose type is neither 0 nor 1 are skipped the same way.
            try{
                PListDict layerDict = layerInfoArray.getPListDict(i);

                double sizeH = PListDict.getRealValue(layerDict.get("sizeH"));
                double sizeW = PListDict.getRealValue(layerDict.get("sizeW"));
                double centerX = PListDict.getRealValue(layerDict.get("centerX"));
                double centerY = PListDict.getRealValue(layerDict.get("centerY"));
                double angle = PListDict.getRealValue(layerDict.get("angle"));
                int type = layerDict.getInt("type");
                // Defaults to fully opaque when the opacity entry cannot be read.
                double opacity = 1.0;
                try {
                    opacity = layerDict.getReal("opacity");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (type == 1){
                    PListDict shapeInfoDict = layerDict.getPListDict("shapeInfo");

                    // Each shape field falls back to an empty string when reading it throws. The
                    // hasColor and hasTexture flags are set only when the read succeeds.
                    String shapeValue = "";
                    try {
                        shapeValue = shapeInfoDict.getString("shape");
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }

                    String colorValue = "";
                    int hasColor = 0;
                    try {
                        colorValue = shapeInfoDict.getString("color");
                        hasColor = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String textureValue = "";
                    int hasTexture = 0;
                    try {
                        textureValue = shapeInfoDict.getString("texture");
                        hasTexture = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The colorable flag is true when either a color or a texture string was read.
                    // A shape with only a texture is therefore still colorable.
                    ShapeInfo shapeInfo = new ShapeInfo(colorValue, shapeValue,textureValue, hasTexture != 0 || hasColor != 0);
                    Log.d("robin_colorable_debug" , "parsePlist: " + shapeInfo.isColorable());
                    LayerInfo layerInfo = new LayerInfo(sizeH, sizeW, centerX, centerY, angle, shapeInfo, (float) opacity);

                    layerInfo.setServerIndex(serverIndex++);
                    shapeLayers.add(layerInfo);

                }

                else if (type == 0) {
                    // textInfo
                    PListDict textDict = layerDict.getPListDict("textInfo");

                    // These text fields have no individual fallback. If any one fails to read, the
                    // whole layer is dropped by the outer catch.
                    String text = textDict.getString("text");
                    String fontName = textDict.getString("fontName");
                    String textColor = textDict.getString("color");
                    int alignment = textDict.getInt("alignment");

                    TextInfo textModel = new TextInfo(fontName, textColor, text, alignment);
                    LayerInfo layerInfo = new LayerInfo(textModel,sizeH, sizeW, centerX, centerY, angle, (float) opacity);

                    layerInfo.setServerIndex(serverIndex++);
                    textLayers.add(layerInfo);

                }

            }catch (Exception e){e.printStackTrace();}


        }

        LayerInfo layerInfo = new LayerInfo(canvasSizeH, canvasSizeW,"",shapeLayers,textLayers, backgroundInfo);



        Log.d("plist",layerInfo.getChildImageInfoList().toString());


        return layerInfo;
    }

    /**
     * Pushes the current map to ThemeManager and rebuilds both adapters. The pager's fragments are
     * cleared before the new tab count is set, so pages are recreated for the new categories.
     */
    private void refreshAdapters() {
        storyManager.setTemplateCategories(templateMap);
        // Tab order is the map's own iteration order, and it matches the page order the pager
        // uses.
        List<TemplateGroup> allTemplates = new ArrayList<>(templateMap.values());
        templateAdapter.setItems(allTemplates);
        templateAdapter.refresh();
        pagerAdapter.clearFragments();
        pagerAdapter.setTabCount(templateMap.size());
        pagerAdapter.refresh();

    }

    /**
     * Creates and shows a dialog only when none is showing, so nested calls from loadTemplate and
     * openEditor produce a single dialog.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProcessingDialog(this,"Processing...");
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }
        Log.d("dialog test","starts");
    }

    /**
     * True when the app icon launched this activity while it is not the task root, meaning a task
     * for the app already exists. onCreate then finishes at once so the existing task stays on
     * top.
     */
    private boolean isLauncherIntent() {
        return !isTaskRoot() && getIntent().hasCategory(android.content.Intent.CATEGORY_LAUNCHER) && android.content.Intent.ACTION_MAIN.equals(getIntent().getAction());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (isLauncherIntent()) {
            finish();
            return;
        }
        // restart with a fresh instance instead of restoring saved state
        if(savedInstanceState!=null){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_main);



        // The slide and bounds transitions are set as exit transitions, so they play while this
        // screen gives way to the editor. ChangeBounds animates the shared template view over 500
        // ms with deceleration.
        Slide slide = new Slide();

        View decor = getWindow().getDecorView();
        slide.setDuration(5000);
        slide.setSlideEdge(Gravity.LEFT);

        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new DecelerateInterpolator());
        changeBounds.setDuration(500);


        getWindow().setSharedElementsUseOverlay(true);

        WindowManager wm = getWindowManager();
        Display defaultDisplay = wm.getDefaultDisplay();

       getWindow().setSharedElementExitTransition(changeBounds);
       getWindow().setExitTransition(slide);

        settingsButton = findViewById(R.id.main_settings);

        drawerLayout = findViewById(R.id.drawer_layout);



        drawerRecyclerView = findViewById(R.id.recyler_view_navigation_drawer);
        drawerHeaderImage = findViewById(R.id.image_drawer_header);

        // The view model is scoped to this activity. It must exist before setupCreateNewButton and
        // observeViewModel, which subscribe to its LiveData.
        viewModel = ViewModelProviders.of(this).get(TemplateViewModel.class);

        // Being offline only shows a toast. Setup continues, and data arrives whenever the view
        // model supplies it.
        if(!isNetworkAvailable()){
            LayoutInflater inflater = getLayoutInflater();

            Toast.makeText(getApplicationContext(), "No Internet available", Toast.LENGTH_LONG).show();
        }


        // setup drawer
        setupDrawer();
        setupSettingsButton();
        observeViewModel();
        setupCreateNewButton();
    }


    public ImageButton createNewButton;

    private void setupCreateNewButton() {
        createNewButton = findViewById(R.id.create_new);

        createNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewModel.isEnabled acts as a shared click lock. lockClicksFor clears it for
                // 3000 ms, so further taps in that window are ignored.
                if (!viewModel.isEnabled()) return;

                lockClicksFor(3000);
                // Clears any template left on ThemeManager by openEditor. The intent carries
                // is_create_new set to true.
                ThemeManager.getInstance().setSelectedTemplate(null);
                Intent intent = new Intent(getApplicationContext(), StoryEditActivity2.class);
                intent.putExtra("is_create_new",true);
                startActivity(intent);
            }
        });

        viewModel.getLoadingEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                Log.d("issue_2", "on changed");
                // Each loading event raises the button above its sibling views so content added
                // later does not cover it.
                createNewButton.bringToFront();
            }
        });

    }

    @Override
    public void onTabClick(View tab, int position) {
        Log.d("ItemClicked", "pos : " + position);

        // Set only when the page actually changes. Selecting the current page fires no
        // onPageSelected, so a stale true would swallow the next real swipe.
        suppressPageSelect = position != viewPager.getCurrentItem();
        viewPager.setCurrentItem(position, true);


        scrollChipIntoView(tab,mainRecyclerView);
        templateAdapter.refresh();
    }

    /**
     * The Handler is created on the calling thread. Called from a click listener, that is the main
     * thread, where the re-enable runs after durationMs.
     */
    public void lockClicksFor(long durationMs) {
        viewModel.setEnabled(false);
        new Handler().postDelayed(() -> viewModel.setEnabled(true), durationMs);
    }

    /**
     * Scrolls the tab strip so the tapped chip's centre lines up with the screen centre. On a 1080
     * px screen, a 200 px chip with its left edge at 700 gives scrollX = 540 − 100 = 440 and
     * scrollBy = 440 − 700 = −260. smoothScrollBy(260) then moves the chip's left edge to 440,
     * centring it at 540.
     */
    private void scrollChipIntoView(View chip, RecyclerView recyclerView) {
        int screenWidth = FileUtils.getScreenWidth(this);
        int chipCenter = chip.getWidth() / 2;
        int screenCenter = screenWidth / 2;
        int scrollX = screenCenter - chipCenter;

        int[] location = new int[2];
        chip.getLocationOnScreen(location);
        int chipLeft = location[0];

        int scrollBy = scrollX - chipLeft;
        Log.d("topfilter", screenWidth + " " + chipLeft + " " + scrollX + " " + scrollBy + " " + chip.getWidth());


        recyclerView.smoothScrollBy(-scrollBy, 0);
    }

    @Override
    public void onBackPressed()
    {
        // Only a second back press within 1.5 s of the first reaches the default behaviour and
        // leaves the screen.
        if( exitPending ) {
            super.onBackPressed();
        }
        else {
            Toast.makeText(this, "Double tap to exit!" , Toast.LENGTH_SHORT ).show();
            exitPending = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 1500L);
        }
    }

    /**
     * Read by the Glide callbacks in openEditor to skip the editor launch while paused.
     */
    public void onPause() {
        super.onPause();
        isPaused = true;


    }

    public void onDestroy() {
        super.onDestroy();
        Log.d("robin_debug", "onDestroy: ");
    }


    public void onResume() {
        super.onResume();
        isPaused = false;

    }

}
