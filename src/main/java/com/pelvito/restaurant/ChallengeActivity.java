/*
 * Runs a word puzzle screen: a picture is shown, the player taps shuffled letter buttons in a pool
 * to fill answer slots, and a correct full answer opens SuccessActivity. onCreate loads the word
 * for the stored level, sizes the board from the screen and a size bucket, restores slot letters
 * that onPause saved, and then slides the layouts in with animateLayouts. A pool tap goes through
 * fillSlot and fillSlotFromPool, which animate a button onto a slot and update typedLetters,
 * slotPoolMap and filledCount; returnLetterToPool undoes one slot. The sharing buttons load a
 * remote or bundled image of the word and pass it to other apps through ACTION_SEND intents.
 */
package com.pelvito.restaurant;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.core.content.FileProvider;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.back.BackEaseIn;
import com.daimajia.easing.back.BackEaseOut;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.restaurant.util.CountdownTimerView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import game.lib.app.CoinsManager;
import game.lib.app.ObjectsResizerManager;
import game.lib.app.ScreenEvents;
import game.lib.app.anim.AnimatorHelper;
import game.lib.app.anim.FlipAnimation;
import game.lib.app.anim.SimpleAnimationListener;
import game.lib.app.anim.SimpleAnimatorListener;
import game.lib.app.anim.VisibilityAnimatorListener;
import game.lib.app.anim.XFractionProperty;
import game.lib.app.anim.YFractionProperty;
import game.lib.app.config.SizesLoader;
import game.lib.app.data.ObjectSizes;
import game.lib.app.data.WordData;
import game.lib.app.utils.ClickGuard;
import game.lib.app.utils.NetworkUtils;
import game.lib.app.utils.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 游戏界面
 * 游戏界面主要的功能：
 * 1，填字功能
 */
public class ChallengeActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Side length in pixels of each answer slot. layoutBoard computes it from the size config and
     * the resizer scale plus 25, then shrinks it for long single-word answers.
     */
    public int cellSize;
    /**
     * Side length in pixels of each pool letter button: the configured size times the
     * resizerManager scale.
     */
    public int poolButtonSize;
    public int screenWidth;
    public int leftOffset;
    /**
     * Left margin that centres a row of eight pool buttons; layoutBoard shows how it is derived.
     */
    public int poolLeftMargin;
    public CountdownTimerView timerView;
    public ObjectsResizerManager resizerManager;
    public Button displayTypeButton;
    /**
     * Level index read from the SavedLevel preference. onCreate restores saved slot letters only
     * when it equals wordIndex.
     */
    public int savedLevel;
    public Button backButton;
    public RelativeLayout rootLayout;
    public ViewAnimator viewFlipper;
    /**
     * Set false in onCreate when the view flipper has been advanced, true otherwise.
     */
    public Boolean isFlipped;
    public RelativeLayout poolLayout;
    /**
     * Invisible strip over the slot area. It is shown to block taps while a wrong letter is being
     * returned and hidden again when that return animation ends.
     */
    public RelativeLayout overlayLayout;
    public View actionBar;
    public ObjectSizes sizeConfig;
    /**
     * Never assigned in this class, so its value is 0 when onCreate tests it.
     */
    public int cycleCount;
    public RelativeLayout box1Layout;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public FlipAnimation imageSwitcher;
    public MediaPlayer soundPlayer;
    public int containerWidth;
    public Gson gson;
    public int containerHeight;
    public Context context;
    public View backgroundView;
    public WindowManager windowManager;
    public ImageView imageView;
    public Display display;
    public ImageView otherImageView;
    public DisplayMetrics displayMetrics;
    public Button facebookButton;
    public DisplayMetrics secondaryMetrics;
    public Button twitterButton;
    public int screenWidthPx;
    public Button shareButton;
    public int screenHeightPx;
    public Button nextLevelButton;
    /**
     * Index into the WordData word and category lists, set by loadLevel.
     */
    public int wordIndex;
    public RelativeLayout box1;
    public ImageView backgroundImage;
    public LinearLayout rightSideLayout;
    public LinearLayout leftSideLayout;
    /**
     * Screen width and height in pixels joined as text; for example 1080 and 1920 give "10801920".
     */
    public String screenSizeKey;
    public Button categoryLabel;
    /**
     * One button per non-space character of the answer, indexed by slot number. Each button's tag
     * holds that same number.
     */
    public Button[] slotButtons;
    /**
     * The answer as split by WordData.splitLetters, spaces included. Its length and its spaces
     * drive the slot layout and the blank pattern in the share text.
     */
    public String[] answerChars;
    /**
     * Room for 16 pool buttons, indexed like poolLetters and tagged with their index. They are
     * created once and only relabelled on later layoutBoard calls.
     */
    public Button[] poolButtons;
    /**
     * Shuffled letters of the answer without spaces. They are stored as JSON under the word
     * itself, so a level reopens with the same order.
     */
    public String[] poolLetters;
    /**
     * After onCreate assigns it, this refers to the same array as poolLetters, so a write through
     * either name changes both.
     */
    public String[] remainingLetters;
    public String word;
    public String category;
    /**
     * Letter currently placed in each slot; null or empty means the slot is free. An entry is set
     * as soon as a placement starts, before its animation ends.
     */
    public String[] typedLetters;
    public boolean started = false;
    /**
     * Number of slots whose placement animation has finished. When it reaches slotButtons.length
     * the answer is checked.
     */
    public int filledCount = 0;
    public boolean firstLaunch = false;
    /**
     * Maps a slot index to the pool index whose letter sits there. An entry exists only after the
     * placement animation ends and is removed when the letter goes back.
     */
    public HashMap<Integer, Integer> slotPoolMap = new HashMap<>();
    /**
     * Base for generated view ids. Pool buttons use the pool layout id plus 1000 plus their index.
     * Slot buttons use 2000 plus their slot, because layoutBoard resets this field to 1000 before
     * creating them.
     */
    public int idBase = 1000;
    public Handler handler = new Handler();
    /**
     * Slot index to letter for letters the player placed. onPause saves this map and
     * restoreSavedState reads it back.
     */
    public HashMap<Integer, String> selectedLetters = new HashMap<>();
    public boolean pendingShare = false;
    /**
     * Keeps the Picasso target strongly referenced. Picasso holds targets only weakly, so an
     * unreferenced target could be collected before the image arrives.
     */
    public Target shareTarget;
    public HashMap<Integer, Integer> revealedSlots = new HashMap<>();
    public final Handler uiHandler = new Handler();
    public int counter = 0;
    /**
     * Posted by fillSlotFromPool after the final letter completes a correct answer.
     */
    public Runnable successRunnable = () -> openSuccessScreen();

    /**
     * Tapping the picture box opens the enlarged image dialog.
     */
    private void onImageClicked(View view) {
        showZoomDialog();
    }

    /**
     * Dims the back button while it is pressed and restores it on release; ClickGuard decides
     * whether that release may navigate. Returning true consumes every event, so the view's own
     * click handling never runs.
     */
    private boolean onBackTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            backButton.getBackground().setAlpha(128);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            playSound(4);
            backButton.getBackground().setAlpha(255);
            if (ClickGuard.isClickAllowed()) {
                onBackPressed();
            }
        }
        return true;
    }

    private boolean onShareTouch(View v, MotionEvent e) {
        // The connectivity check runs before the action test, so every touch event shows the toast
        // when offline, presses included.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(this.context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            shareButton.getBackground().setAlpha(128);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            playSound(4);
            shareButton.getBackground().setAlpha(255);
            Bundle params = new Bundle();
            // The analytics event is logged on every release, before ClickGuard decides whether
            // the release acts.
            params.putString("share", "Instagram");
            analytics.logEvent("social_network", params);
            if (ClickGuard.isClickAllowed()) {
                if (isNetworkAvailable()) {
                    // The remote image is looked up by the current word. If it cannot be loaded,
                    // onBitmapFailed falls back to the picture on screen.
                    String url = "http://images.example/apps/images/" + getString(R.string.image_share_name) + "/" + word + ".jpg";
                    Picasso.get()
                            .load(url)
                            .into(shareTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    shareInstagramImage(ChallengeActivity.this, bitmap);
                                }

                                @Override
                                public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
                                    // Fall back to the image currently shown on screen
                                    BitmapDrawable shownDrawable;
                                    // Of the two image views, the visible one holds the current
                                    // picture. The cast expects a BitmapDrawable, and a null
                                    // drawable skips sharing.
                                    if (ChallengeActivity.this.otherImageView.getVisibility() == View.VISIBLE) {
                                        shownDrawable = (BitmapDrawable) ChallengeActivity.this.otherImageView.getDrawable();
                                    } else {
                                        shownDrawable = (BitmapDrawable) ChallengeActivity.this.imageView.getDrawable();
                                    }
                                    if (shownDrawable != null) {
                                        Bitmap bitmap = shownDrawable.getBitmap();
                                        shareInstagramImage(ChallengeActivity.this, bitmap);
                                    }
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                    // Reported as soon as the load is requested, not when the share intent starts.
                    ScreenEvents.onContentShared(this);
                } else {
                    Toast.makeText(getBaseContext(), "Check Network Connection", Toast.LENGTH_LONG).show();
                }
            }
        }
        return true;
    }

    /**
     * Opens SkipLevelActivity for this word with request code 9. It then writes the same two
     * preference flags that checkSuccess writes on a correct answer. The editor is applied twice;
     * the second apply also carries level_10_complete.
     */
    private void onRevealConfirmed(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(getSelf(), SkipLevelActivity.class);
        intent.putExtra("success_word", word);
        intent.putExtra("challenge", "challenge");
        intent.putExtra("Label_", word);
        startActivityForResult(intent, 9);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("dont_show_again", true);
        edit.apply();
        edit.putBoolean("level_10_complete", false);
        edit.apply();
    }

    /**
     * On release, shows the reveal dialog. go_back only dismisses it; reveal continues in
     * onRevealConfirmed.
     */
    private boolean onNextLevelTouch(final View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            nextLevelButton.getBackground().setAlpha(128);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            playSound(4);
            nextLevelButton.getBackground().setAlpha(255);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_reveal);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            ((Button) dialog.findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ((Button) dialog.findViewById(R.id.reveal)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onRevealConfirmed(dialog, view);
                }
            });
        }
        return true;
    }

    /**
     * Sets is_facebook_click so that onRequestPermissionsResult can resume the share after
     * permission is granted.
     */
    private boolean onFacebookTouch(View view, MotionEvent motion) {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(this.context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return true;
        }
        PrefsUtils.putBoolean(this, "is_facebook_click", true);
        // Above API 22, storage permission must be held before anything happens. Without it, each
        // touch event calls requestStorageAccess, and no button feedback or share runs. The
        // analytics event is logged only on the older path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (requestStorageAccess()) {
                if (motion.getAction() == MotionEvent.ACTION_DOWN) {
                    facebookButton.getBackground().setAlpha(128);
                } else if (motion.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    facebookButton.getBackground().setAlpha(255);
                    shareFacebook();
                }
            }
        } else if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            facebookButton.getBackground().setAlpha(128);
        } else if (motion.getAction() == MotionEvent.ACTION_UP) {
            playSound(4);
            facebookButton.getBackground().setAlpha(255);
            Bundle params = new Bundle();
            params.putString("share", "Facebook");
            analytics.logEvent("social_network", params);
            shareFacebook();
        }
        return true;
    }

    /**
     * Shares only when storage permission is already held. Otherwise the request goes out, and
     * onRequestPermissionsResult calls shareTwitter because is_twitter_click is set.
     */
    private void onTwitterClick(View view) {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(this.context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        PrefsUtils.putBoolean(this, "is_twitter_click", true);
        if (requestStorageAccess()) {
            Bundle params = new Bundle();
            params.putString("share", "Twitter");
            analytics.logEvent("social_network", params);
            shareTwitter();
        }
    }

    /**
     * The pool button's tag is its pool index; fillSlot puts that letter into the first free slot.
     */
    private void onPoolButtonClick(View view) {
        this.playSound(1);
        this.fillSlot((Integer) view.getTag());
    }

    /**
     * The slot button's tag is its slot index; the letter in that slot goes back to the pool.
     */
    private void onSlotButtonClick(View view) {
        this.playSound(1);
        this.returnLetterToPool((Integer) view.getTag());
    }

    /**
     * Static pass-throughs like this one give the anonymous listeners and tasks below an explicit
     * ChallengeActivity on which to call members.
     */
    public static Bitmap loadBitmap(ChallengeActivity activity, String path) throws IOException {
        return activity.decodeSampledAsset(path);
    }

    public static FlipAnimation imageSwitcherOf(ChallengeActivity activity) {
        return activity.imageSwitcher;
    }

    public static void runImageSwitch(ChallengeActivity activity) {
        activity.animateImageSwitch();
    }

    public static boolean isAnswerCorrect(ChallengeActivity activity) {
        return activity.checkSuccess();
    }

    public static Runnable successRunnableOf(ChallengeActivity activity) {
        return activity.successRunnable;
    }

    public static void fadeOutAndExit(ChallengeActivity activity, View view) {
        activity.fadeOutAndExitView(view);
    }

    public static void shareTwitterImage(ChallengeActivity activity, Bitmap bitmap) {
        activity.shareToTwitter(bitmap);
    }

    public static void startLayoutAnimation(ChallengeActivity activity, boolean fromMain, Animator.AnimatorListener listener) {
        activity.animateLayouts(fromMain, listener);
    }

    public static void shareInstagramImage(ChallengeActivity activity, Bitmap bitmap) {
        activity.shareToInstagram(bitmap);
    }

    /**
     * Finds the power-of-two sample size at which the halved dimensions, divided by it, are no
     * longer both above the requested ones. Example: a 2000 by 1500 image with a 500 by 400
     * request has halves 1000 and 750. At size 1, 1000>500 and 750>400, so it doubles to 2. At
     * size 2, 375 is not above 400, so 2 is returned. An image already within the request returns
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Returns true only if write-storage permission is already granted. Otherwise it starts an
     * asynchronous request with code 5001, answered in onRequestPermissionsResult, and returns
     * false so the caller stops.
     */
    private boolean requestStorageAccess() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5001);
        return false;
    }

    /**
     * The success screen receives the challenge marker and the solved word as extras.
     */
    private void openSuccessScreen() {
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra("challenge", "challenge");
        intent.putExtra("Label_", this.word);
        startActivity(intent);
    }

    /**
     * Decodes the word's bundled image off the main thread with a sampled decode. With animation,
     * the bitmap goes into the next view and the flip runs; without, it replaces the current view
     * directly. A read failure yields a null bitmap, which is set anyway and clears that view.
     */
    @SuppressLint({"StaticFieldLeak"})
    public final void loadImage(final boolean withAnimation) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                String imgName = ChallengeActivity.this.word + ".jpg";
                try {
                    return loadBitmap(ChallengeActivity.this, "images" + File.separator + imgName.trim());
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                ImageView currentImage = (ImageView) imageSwitcherOf(ChallengeActivity.this).getCurrentView();
                ImageView otherImage = (ImageView) imageSwitcherOf(ChallengeActivity.this).getNextView();
                if (withAnimation) {
                    otherImage.setImageBitmap(bitmap);
                    runImageSwitch(ChallengeActivity.this);
                } else {
                    currentImage.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Scans the slots in order and uses the first whose letter is null or empty, so letters fill
     * the earliest gap. The letter is recorded in selectedLetters before the animation starts. If
     * every slot is taken, nothing happens.
     */
    public void fillSlot(Integer num) {
        for (int i2 = 0; i2 < this.slotButtons.length; i2++) {
            if (this.typedLetters[i2] == null || this.typedLetters[i2].length() == 0) {
                this.selectedLetters.put(Integer.valueOf(i2), this.poolButtons[num.intValue()].getText().toString());
                fillSlotFromPool(num, Integer.valueOf(i2), false, "", "onPoolPressed");
                // The slot becomes tappable at once so the player can send the letter back.
                this.slotButtons[i2].setClickable(true);
                return;
            }
        }
    }

    /**
     * Reverses a placement: the pool button is animated over 200 ms from the slot's position and
     * size back to its own place. A slot missing from slotPoolMap, such as one whose letter is
     * still animating in, is ignored.
     */
    public void returnLetterToPool(Integer num) {
        Log.d("SceneActivity", " on WordPressed+" + num);
        Integer poolButton = this.slotPoolMap.get(num);
        if (poolButton != null) {
            // Scale and offset give the slot relative to the pool button and serve as the
            // animation's start, so the letter appears to leave the slot. Example: a 100 px slot
            // and an 80 px pool button give a start scale of 1.25.
            float scaleX = ((float) this.slotButtons[num.intValue()].getWidth()) / ((float) this.poolButtons[poolButton.intValue()].getWidth());
            float scaleY = ((float) this.slotButtons[num.intValue()].getHeight()) / ((float) this.poolButtons[poolButton.intValue()].getHeight());
            float left = (float) (this.slotButtons[num.intValue()].getLeft() - this.poolButtons[poolButton.intValue()].getLeft());
            float top = (float) (this.slotButtons[num.intValue()].getTop() - this.poolButtons[poolButton.intValue()].getTop());
            ScaleAnimation scaleAnimation = new ScaleAnimation(scaleX, 1.0f, scaleY, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnimation.setDuration(200);
            TranslateAnimation translateAnimation = new TranslateAnimation(left, 0.0f, top, 0.0f);
            translateAnimation.setDuration(200);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillEnabled(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Ends the input block that was set up when a wrong answer was detected.
                    overlayLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            // All slot bookkeeping is cleared before the animation starts, so the slot can be
            // reused immediately.
            this.slotPoolMap.remove(num);
            this.selectedLetters.remove(num);
            this.typedLetters[num.intValue()] = "";
            this.filledCount--;
            this.slotButtons[num.intValue()].setText("");
            this.slotButtons[num.intValue()].setBackgroundResource(R.drawable.btn_input);
            this.slotButtons[num.intValue()].setClickable(false);
            if (poolButton.intValue() >= 0) {
                Log.d("SceneActivity", "poolButton value:" + poolButton);
                this.poolButtons[poolButton.intValue()].setVisibility(View.VISIBLE);
                this.poolButtons[poolButton.intValue()].setClickable(true);
            }
            this.poolButtons[poolButton.intValue()].startAnimation(animationSet);
        }
    }

    /**
     * Shows the picture from whichever image view is visible, in a dialog 80 percent of the
     * display width (864 px on a 1080 px screen). Tapping the image closes it.
     */
    public final void showZoomDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_zoom_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Point size = new Point();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        dialog.getWindow().setLayout((int) (size.x * 0.8d), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ImageView view = (ImageView) dialog.findViewById(R.id.image_view);
        if (this.otherImageView.getVisibility() == View.VISIBLE) {
            view.setImageDrawable(this.otherImageView.getDrawable());
        } else {
            view.setImageDrawable(this.imageView.getDrawable());
        }
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Must run before layoutBoard. It sets context, which loadLevel uses, and screenWidthPx and
     * screenHeightPx, which slot centring and vertical placement use. Older API levels read the
     * size through the deprecated Display getters.
     */
    public String initScreenMetrics() {
        this.context = this;
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.display = this.windowManager.getDefaultDisplay();
        this.displayMetrics = new DisplayMetrics();
        this.display.getMetrics(this.displayMetrics);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.secondaryMetrics = new DisplayMetrics();
            this.display.getMetrics(this.secondaryMetrics);
        }
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB_MR2) {
            this.screenWidthPx = this.display.getWidth();
            this.screenHeightPx = this.display.getHeight();
        } else {
            Point size = new Point();
            this.display.getSize(size);
            this.screenWidthPx = size.x;
            this.screenHeightPx = size.y;
        }
        this.screenSizeKey = this.screenWidthPx + "" + this.screenHeightPx;
        return this.screenSizeKey;
    }

    /**
     * Slides the screen parts in when zoomFlag is true and out when it is false, as fractions
     * handled by the fraction properties. Horizontal parts move between -1 or 1 and 0, and the
     * back button between -2 and 0. The action bar comes from above and the pool from below.
     */
    public final void animateLayouts(final boolean zoomFlag, Animator.AnimatorListener animatorListener) {
        this.leftSideLayout.setVisibility(View.VISIBLE);
        this.rightSideLayout.setVisibility(View.VISIBLE);
        this.rootLayout.setVisibility(View.VISIBLE);
        this.categoryLabel.setVisibility(View.VISIBLE);
        long duration;
        // Only the box, background and label group uses this duration; the other groups use fixed
        // 300 or 500 ms.
        if (zoomFlag) {
            duration = 1400L;
        } else {
            duration = 600L;
        }
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int minSide = Math.min(point.x, point.y);
        float leftFrom = zoomFlag ? -1.0f : 0.0f;
        float rightFrom = zoomFlag ? 1.0f : 0.0f;
        float leftTo = zoomFlag ? 0.0f : -1.0f;
        float rightTo = zoomFlag ? 0.0f : 1.0f;
        float actionBarFrom = zoomFlag ? -1.0f : 0.0f;
        float actionBarTo = zoomFlag ? 0.0f : -1.0f;
        float backFrom = zoomFlag ? -2.0f : 0.0f;
        float backTo = zoomFlag ? 0.0f : -2.0f;
        float poolFrom = zoomFlag ? 1.0f : 0.0f;
        float poolTo = zoomFlag ? 0.0f : 1.0f;
        // The box group uses a property built from the shorter screen side; the side strips and
        // the vertical groups use the default properties.
        XFractionProperty scaledXProperty = new XFractionProperty(minSide);
        XFractionProperty xProperty = new XFractionProperty();
        YFractionProperty yProperty = new YFractionProperty();
        final BaseEasingMethod easing;
        // Entering overshoots at the end and leaving overshoots at the start. The evaluator is
        // attached only to the box group and the back button.
        if (zoomFlag) {
            easing = new BackEaseOut(duration, 0.5f);
        } else {
            easing = new BackEaseIn(duration, 0.5f);
        }
        TypeEvaluator<Float> evaluator = new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                return easing.evaluate(fraction, startValue, endValue);
            }
        };
        ObjectAnimator boxAnimator = ObjectAnimator.ofFloat(this.box1, scaledXProperty, new float[]{leftFrom, leftTo});
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(this.backgroundImage, scaledXProperty, new float[]{rightFrom, rightTo});
        ObjectAnimator labelAnimator = ObjectAnimator.ofFloat(this.categoryLabel, scaledXProperty, new float[]{leftFrom, leftTo});
        VisibilityAnimatorListener boxVisibilityListener = new VisibilityAnimatorListener(zoomFlag,
                new View[]{this.box1, this.backgroundImage, this.categoryLabel});
        AnimatorSet boxSet = new AnimatorSet();
        boxSet.setDuration(duration);
        boxSet.addListener(boxVisibilityListener);
        AnimatorHelper.applyEvaluator(evaluator, boxAnimator, backgroundAnimator, labelAnimator);
        boxSet.playTogether(boxAnimator, backgroundAnimator, labelAnimator);
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(this.leftSideLayout, xProperty, new float[]{leftFrom, leftTo});
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(this.rightSideLayout, xProperty, new float[]{rightFrom, rightTo});
        AnimatorSet sideSet = new AnimatorSet();
        sideSet.setDuration(300);
        this.leftSideLayout.setX(leftFrom);
        this.rightSideLayout.setX(rightFrom);
        sideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On entry, the side strips appear 1300 ms after their delayed start; on exit they
                // are hidden as soon as their slide begins.
                if (zoomFlag) {
                    leftSideLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leftSideLayout.setVisibility(View.VISIBLE);
                            rightSideLayout.setVisibility(View.VISIBLE);
                        }
                    }, 1300);
                } else {
                    leftSideLayout.setVisibility(View.INVISIBLE);
                    rightSideLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        sideSet.playTogether(leftAnimator, rightAnimator);
        ObjectAnimator actionBarAnimator = ObjectAnimator.ofFloat(this.actionBar, yProperty, new float[]{actionBarFrom, actionBarTo});
        AnimatorSet actionBarSet = new AnimatorSet();
        actionBarSet.playTogether(actionBarAnimator);
        this.actionBar.setY(actionBarFrom);
        actionBarSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The bar is made visible 1100 ms after its animation starts, in both directions.
                actionBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        actionBar.setVisibility(View.VISIBLE);
                    }
                }, 1100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        actionBarSet.setDuration(300);
        ObjectAnimator backAnimator = ObjectAnimator.ofFloat(this.backButton, yProperty, new float[]{backFrom, backTo});
        backAnimator.addListener(new VisibilityAnimatorListener(zoomFlag, 100L, new View[]{this.backButton}));
        backAnimator.setDuration(500);
        ObjectAnimator poolAnimator = ObjectAnimator.ofFloat(this.poolLayout, yProperty, new float[]{poolFrom, poolTo});
        poolAnimator.setDuration(500);
        poolAnimator.addListener(new VisibilityAnimatorListener(zoomFlag, new View[]{this.poolLayout}));
        AnimatorHelper.applyEvaluator(evaluator, backAnimator);
        // Entry staggers the parts: the box group starts immediately, the action bar after 1000
        // ms, and the side strips and pool after 1200 ms.
        if (zoomFlag) {
            actionBarSet.setInterpolator(new LinearInterpolator());
            sideSet.setStartDelay(1200);
            actionBarSet.setStartDelay(1000);
            poolAnimator.setStartDelay(1200);
        }
        // The caller's listener rides on the pool animation, so it fires when the pool finishes.
        // That is 1700 ms after start on entry and 500 ms on exit, which is before the 600 ms box
        // group ends.
        if (animatorListener != null) {
            poolAnimator.addListener(animatorListener);
        }
        boxSet.start();
        sideSet.start();
        actionBarSet.start();
        backAnimator.start();
        poolAnimator.start();
    }

    /**
     * Plays one short sound unless sound_setting is false, reusing a single MediaPlayer; stop and
     * reset cut off any sound still playing. Type 1 is the letter tap, 4 the button tap and 2 the
     * fail sound. Any other value, such as 3 from checkSuccess, plays the success sound. Load and
     * playback errors are only logged.
     */
    public final void playSound(final int type) {
        if (this.prefs.getBoolean("sound_setting", true)) {
            this.soundPlayer.stop();
            this.soundPlayer.reset();
            try {
                if (type == 1) {
                    AssetFileDescriptor assetFileDescriptor = this.getResources().openRawResourceFd(R.raw.letter_tap);
                    this.soundPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                }
                else if(type == 4){
                    AssetFileDescriptor assetFileDescriptor = this.getResources().openRawResourceFd(R.raw.tap);
                    this.soundPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                }
                else if(type == 2){
                    AssetFileDescriptor assetFileDescriptor = this.getResources().openRawResourceFd(R.raw.fail);
                    this.soundPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                }
                else {
                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.success);
                    this.soundPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                }
                this.soundPlayer.prepare();
                this.soundPlayer.start();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Debug output called from checkSuccess, one log line per answer character.
     */
    public final void logAttempts(String[] letters) {
        for (int i = 0; i < letters.length; i++) {
            Log.d("SceneActivity", "attempt[" + i + "]" + letters[i]);
        }
    }

    /**
     * Puts the first answer letter into slot 0 and, for words longer than five characters, the
     * second letter into slot 1. Both use reveal mode, so they get the reveal colour and cannot
     * trigger success. These placements are not put in selectedLetters, so onPause does not save
     * them.
     */
    public final void revealHints() {
        String firstLetter = "" + this.word.charAt(0);
        for (int i2 = 0; i2 < this.poolButtons.length; i2++) {
            // The first matching pool button ends the search; its visibility is not checked here.
            if (firstLetter.equalsIgnoreCase(this.poolButtons[i2].getText().toString())) {
                fillSlotFromPool(Integer.valueOf(i2), Integer.valueOf(0), false, "reveal_letter", "oncreate");
                break;
            }
        }
        if (this.word.length() > 5) {
            String secondLetter = "" + this.word.charAt(1);
            for (int i3 = 0; i3 < this.poolLetters.length; i3++) {
                // The visibility test skips the pool button just used for slot 0, since
                // fillSlotFromPool hides it immediately. A repeated letter therefore takes its
                // second copy.
                if (secondLetter.equalsIgnoreCase(this.poolLetters[i3]) && this.poolButtons[i3].getVisibility() == View.VISIBLE) {
                    this.fillSlotFromPool(Integer.valueOf(i3), 1, false, "reveal_letter", "oncreate");
                    return;
                }
            }
        }
    }

    /**
     * Animates a pool button onto a slot over 200 ms and finishes the placement when the animation
     * ends. typedLetters and the hidden pool button change immediately; slotPoolMap and
     * filledCount change only at the end, so the answer is checked once the last animation
     * finishes. Mode reveal_letter recolours the slot text and suppresses the success screen.
     * useCoins charges 50 coins for a non-empty letter; every call in this class passes false.
     */
    public final void fillSlotFromPool(final Integer poolIndex, Integer slotIndex, boolean useCoins, final String mode, String caller) {
        Log.d("SceneActivity", "select pool character " + poolIndex + " wordPosition " + slotIndex);
        final int slot = slotIndex;
        final String letter = this.poolButtons[poolIndex.intValue()].getText().toString();
        // Scale and offset make the moving button end at the slot's size and position. For
        // example, a 100 px slot and an 80 px pool button end at scale 1.25.
        float scaleX = ((float) this.slotButtons[slotIndex.intValue()].getWidth()) / this.poolButtons[poolIndex.intValue()].getWidth();
        float scaleY = ((float) this.slotButtons[slotIndex.intValue()].getHeight()) / this.poolButtons[poolIndex.intValue()].getHeight();
        float deltaX = this.slotButtons[slotIndex.intValue()].getLeft() - this.poolButtons[poolIndex.intValue()].getLeft();
        float deltaY = this.slotButtons[slotIndex.intValue()].getTop() - this.poolButtons[poolIndex.intValue()].getTop();
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(200);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
        translateAnimation.setDuration(200);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            private void returnLetter(int wordPosition) {
                ChallengeActivity.this.returnLetterToPool(wordPosition);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slotButtons[slot].setText("" + letter);
                if (mode.equalsIgnoreCase("reveal_letter")) {
                    slotButtons[slot].setBackgroundResource(R.drawable.btn_letter);
                    slotButtons[slot].setTextColor(getResources().getColor(R.color.background_button));
                } else {
                    slotButtons[slot].setBackgroundResource(R.drawable.btn_letter);
                }
                // The key is the slot's tag, which layoutBoard sets to the slot index.
                slotPoolMap.put((Integer) slotButtons[slot].getTag(), poolIndex);
                // Pre-increment, so the check runs on the very placement that fills the last slot.
                if (++filledCount == slotButtons.length) {
                    if (isAnswerCorrect(ChallengeActivity.this)) {
                        if (!mode.equalsIgnoreCase("reveal_letter")) {
                            // The short delay moves opening the success screen out of the
                            // animation callback.
                            handler.postDelayed(successRunnableOf(ChallengeActivity.this), 10L);
                        }
                    } else {
                        // Wrong answer: block input and send the last letter back to the pool
                        overlayLayout.setVisibility(View.VISIBLE);
                        // Only the last placed letter is sent back, after 500 ms, so the player
                        // sees the full wrong answer first.
                        Runnable runnable = () -> returnLetter(slot);
                        handler.postDelayed(runnable, 500L);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Recorded before the animation, so fillSlot sees this slot as taken even if another tap
        // arrives mid-animation.
        this.typedLetters[slot] = letter;
        this.poolButtons[poolIndex.intValue()].setClickable(false);
        this.poolButtons[poolIndex.intValue()].startAnimation(animationSet);
        this.poolButtons[poolIndex.intValue()].setVisibility(View.INVISIBLE);
        if (useCoins && letter.length() > 0) {
            CoinsManager.getInstance().addCoins(-50, true);
        }
    }

    /**
     * Counts down to the next midnight. Hour 24 on the lenient calendar rolls over to 00:00 of the
     * following day, with minutes and seconds zeroed.
     */
    public final void setupTimer() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date time = calendar.getTime();
        timerView.setType("challenge");
        timerView.setTimestamp(time);
    }

    /**
     * Builds a blank pattern of the answer: a dash for each space and an underscore plus a space
     * for each letter, counting the letters. Two four-letter words give eight blanks with a dash
     * between. If the package checked by isTwitterInstalled is present, the image goes through
     * MediaStore to an ACTION_SEND aimed at it. Otherwise a web share page opens with the encoded
     * message followed by this app's store address.
     */
    public final void shareToTwitter(Bitmap bitmap) {
        String str = "";
        int i2 = 0;
        int i3 = 0;
        while (true) {
            String[] strArr = answerChars;
            if (i2 >= strArr.length) {
                break;
            }
            if (strArr[i2].equalsIgnoreCase(" ")) {
                str = str + "-";
            } else {
                str = str + "_ ";
                i3++;
            }
            i2++;
        }
        if (isTwitterInstalled()) {
            Uri imageUri = insertImageToMediaStore(this, bitmap);
            String message = getString(R.string.msg_twitter, str, i3, getString(R.string.msg_facebook_link));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(intent, "Share to"));
            return;
        }
        String url = "http://twitter.com/share?text=" + Uri.encode(getString(R.string.msg_twitter_not_installed, str, i3)) + Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        Log.v("url ", "urllll = " + url);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Only the browser path reports the share here.
        ScreenEvents.onContentShared(this);
    }

    /**
     * Resumes the image share behind the facebook button after permission is granted, with the
     * same feedback the button's release gives.
     */
    public final void performFacebookShare() {
        playSound(4);
        facebookButton.getBackground().setAlpha(255);
        shareFacebook();
    }

    /**
     * Fades the view in over one second, making it visible at the start, then slides the layouts
     * in when the fade ends.
     */
    public final void fadeInView(final View view) {
        view.animate().alpha(1.0f).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startLayoutAnimation(ChallengeActivity.this, true, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Tries the remote image first and falls back to the bundled asset for the same word; either
     * result goes to shareToTwitter. If the asset cannot be opened, the stream stays null and
     * decodeStream returns null.
     */
    public final void shareTwitter() {
        playSound(4);
        twitterButton.getBackground().setAlpha(255);
        if (isNetworkAvailable()) {
            Picasso.get().load("http://images.example/apps/images/" + getString(R.string.image_share_name) + "/" + this.word + ".jpg").into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    shareTwitterImage(ChallengeActivity.this, bitmap);
                }

                @Override
                public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
                    // Fall back to the bundled asset image
                    String fileName = ChallengeActivity.this.word + ".jpg";
                    AssetManager assets = ChallengeActivity.this.getAssets();
                    InputStream stream;
                    try {
                        stream = assets.open("images/" + fileName);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        stream = null;
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    shareTwitterImage(ChallengeActivity.this, bitmap);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        } else {
            Toast.makeText(getBaseContext(), "Check Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The flip animation runs on the box that holds both image views, and the switcher's flipped
     * flag is cleared when it ends.
     */
    public final void animateImageSwitch() {
        this.imageSwitcher.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                imageSwitcherOf(ChallengeActivity.this).setFlipped(false);
            }
        });
        this.box1.startAnimation(this.imageSwitcher);
    }

    /**
     * Asks the package manager for the package's info; a missing package throws, which yields
     * false.
     */
    public final boolean isTwitterInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.twitter.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e2) {
            return false;
        }
    }

    /**
     * Window focus arrives after layout, so the root layout's measured size is available here.
     */
    public final void captureContainerSize() {
        this.containerWidth = this.rootLayout.getWidth();
        this.containerHeight = this.rootLayout.getHeight();
    }

    /**
     * Compares typed letters with the answer, skipping spaces in the answer while slot advances
     * only on letters. A null slot is not treated as a mismatch. A mismatch plays the fail sound
     * and returns false; otherwise the success sound plays and the two flags are written. Example:
     * for answer A, space, B with slots A and C, slot 0 matches A, the space is skipped, and slot
     * 1 (C) fails against B.
     */
    public final boolean checkSuccess() {
        Log.d("SceneActivity", "check success for " + this.typedLetters);
        String[] answer = WordData.splitLetters(this.word);
        logAttempts(answer);
        int slot = 0;
        for (int i = 0; i < answer.length; i++) {
            if (!answer[i].equalsIgnoreCase(" ")) {
                if (answer[i] != null) {
                    if (typedLetters[slot] != null && !typedLetters[slot].equalsIgnoreCase(answer[i])) {
                        playSound(2);
                        return false;
                    }
                }
                slot++;
            }
        }
        playSound(3);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dont_show_again", true);
        editor.apply();
        editor.putBoolean("level_10_complete", false);
        editor.apply();
        return true;
    }

    /**
     * Builds the board for the current level. It loads the word, removes old slot buttons, creates
     * or relabels pool buttons, adds the input-blocking overlay once, then creates and positions
     * one slot per letter. sizeConfig, resizerManager, screenHeightPx, screenWidthPx, prefs and
     * gson must already be set.
     */
    @SuppressLint({"ResourceType"})
    public final void layoutBoard() {
        loadLevel();
        // The slot count ignores spaces; a nine-character answer with one space has eight slots.
        int length = this.word.replace(" ", "").length();
        if (this.slotButtons != null) {
            for (int i = 0; i < this.slotButtons.length; i++) {
                this.poolLayout.removeView(this.slotButtons[i]);
            }
        }
        this.filledCount = 0;
        this.typedLetters = new String[length];
        this.slotButtons = new Button[length];
        // Pool buttons survive repeated calls and are reused; only the slots are rebuilt.
        if (this.poolButtons == null) {
            this.poolButtons = new Button[16];
        }
        this.answerChars = WordData.splitLetters(this.word);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
        this.cellSize = (int) (this.sizeConfig.getWordButtonSize() * this.resizerManager.getScale() + 25.0f);
        this.poolButtonSize = (int) (this.sizeConfig.getPoolButtonSize() * this.resizerManager.getScale());
        // Example: a 1080 px screen, 8 characters, 100 px cells and 5 px word margins give (1080 -
        // 8*110)/2 = 100.
        this.leftOffset = (this.screenWidth - this.answerChars.length * (this.cellSize + this.sizeConfig.getWordMargin() * 2)) / 2;
        // Example: a 1080 px width, 100 px buttons and 5 px margins give (1080 - 8*110)/2 = 100.
        this.poolLeftMargin = (this.screenWidth - (this.poolButtonSize + this.sizeConfig.getPoolMargin() * 2) * 8) / 2;
        this.idBase = this.poolLayout.getId() + 1000;
        // A saved order for this word is reused. Missing or unparsable JSON produces a fresh
        // shuffle, which is then saved.
        String string = this.prefs.getString(this.word, null);
        if (string == null) {
            this.poolLetters = WordData.shuffleLetters(this.word.replace(" ", ""));
            this.prefs.edit().putString(this.word, gson.toJson(this.poolLetters)).apply();
        } else {
            try {
                this.poolLetters = this.gson.fromJson(string, String[].class);
            } catch (Exception e2) {
                Log.e("SceneActivity", "updateWordPool: error in parsing json", e2);
            }
            if (this.poolLetters == null) {
                this.poolLetters = WordData.shuffleLetters(this.word.replace(" ", ""));
                this.prefs.edit().putString(this.word, gson.toJson(this.poolLetters)).apply();
            }
        }
        Log.v("here", "here ii " + this.cellSize);
        // Pool buttons: two rows of eight, the second row sits above the first
        for (int i = 0; i < this.poolLetters.length; i++) {
            if (this.poolButtons[i] == null) {
                Button button = new Button(this);
                button.setSoundEffectsEnabled(false);
                button.setText("" + this.poolLetters[i].toUpperCase());
                button.setTypeface(null, Typeface.BOLD);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.sizeConfig.getPoolTextSize());
                button.setIncludeFontPadding(false);
                button.setId(this.idBase + i);
                button.setTag(Integer.valueOf(i));
                button.setBackgroundResource(R.drawable.btn_letter);
                button.setPadding(2, 2, 2, 2);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.poolButtonSize, this.poolButtonSize);
                // Index 8 sits above index 0, index 9 above index 1, and so on. Within each row a
                // button is placed to the right of the previous index, and the row's first button
                // takes poolLeftMargin.
                if (i > 7) {
                    int column = i % 8;
                    layoutParams.addRule(RelativeLayout.ABOVE, this.idBase + column);
                    if (column > 0) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.idBase + i - 1);
                        layoutParams.setMargins(this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin());
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.setMargins(this.poolLeftMargin + this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin());
                    }
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (i > 0) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.idBase + i - 1);
                        layoutParams.setMargins(this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin());
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.setMargins(this.poolLeftMargin + this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin(), this.sizeConfig.getPoolMargin());
                    }
                }
                button.setLayoutParams(layoutParams);
                button.setOnClickListener(view -> onPoolButtonClick(view));
                this.poolButtons[i] = button;
                this.poolLayout.addView(button);
            } else {
                this.poolButtons[i].setText("" + this.poolLetters[i].toUpperCase());
            }
            this.poolButtons[i].setVisibility(View.VISIBLE);
            this.poolButtons[i].setClickable(true);
        }
        // The overlay is anchored above the pool button with index 13, which is in the upper row.
        int overlayAnchorId = this.idBase + 13;
        if (this.overlayLayout == null) {
            this.overlayLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(this.screenWidth + 10, this.cellSize + this.sizeConfig.getPoolMargin() * 4);
            overlayParams.addRule(RelativeLayout.ABOVE, overlayAnchorId);
            overlayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            overlayParams.setMargins(this.sizeConfig.getWordMargin(), this.sizeConfig.getWordMargin(), this.sizeConfig.getWordMargin(), this.cellSize - this.sizeConfig.getPoolMargin() * 2);
            this.overlayLayout.setLayoutParams(overlayParams);
            this.overlayLayout.setVisibility(View.INVISIBLE);
            this.poolLayout.addView(this.overlayLayout);
        }
        // Reset so that slot ids are 2000 plus the slot index, independent of the pool layout id.
        this.idBase = 1000;
        // spaceCount decides both the shrink below and whether slots are laid out word by word.
        // For example, a 12-character answer without a space loses 15 px from each slot side.
        int spaceCount = 0;
        for (int i = 0; i < this.answerChars.length; i++) {
            if (this.answerChars[i].equals(" ")) {
                spaceCount++;
            }
        }
        // Shrink the slots for long single-word answers
        if (this.answerChars.length == 9 && spaceCount == 0) {
            this.cellSize -= 10;
        } else if (this.answerChars.length == 10 && spaceCount == 0) {
            this.cellSize -= 10;
        } else if (this.answerChars.length == 11 && spaceCount == 0) {
            this.cellSize -= 10;
        } else if (this.answerChars.length == 12 && spaceCount == 0) {
            this.cellSize -= 15;
        } else if (this.answerChars.length == 13 && spaceCount == 0) {
            this.cellSize -= 20;
        } else if (this.answerChars.length == 14 && spaceCount == 0) {
            this.cellSize -= 24;
        } else if (this.answerChars.length == 15 && spaceCount == 0) {
            this.cellSize -= 27;
        } else if (this.answerChars.length >= 16 && spaceCount == 0) {
            this.cellSize -= 28;
        }
        int halfHeight = this.screenHeightPx / 2;
        int size = this.cellSize;
        // Vertical start of the first row: half the screen height minus the slot rows, their 10 px
        // gaps and two pool rows, halved, then minus one cell. Example: 1920 px height, one space,
        // 100 px cells and 100 px pool buttons give (960 - 210 - 200)/2 - 100 = 175.
        int topMargin = (int) ((halfHeight - ((spaceCount + 1) * size + spaceCount * 10) - this.poolButtonSize * 2) / 2.0f) - size;
        int slot = 0;
        int newWord = 0;
        int wordStart = 0;
        for (int i = 0; i < this.answerChars.length; i++) {
            if (this.answerChars[i].equalsIgnoreCase(" ")) {
                // Each further word of the answer starts on a new row
                topMargin += this.cellSize + 10;
                wordStart = slot + 1;
                newWord = 1;
            } else {
                Button button = new Button(this);
                button.setText("");
                button.setSoundEffectsEnabled(false);
                button.setTypeface(null, Typeface.BOLD);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.sizeConfig.getWordTextSize());
                button.setIncludeFontPadding(false);
                button.setId(this.idBase * 2 + slot);
                button.setTag(Integer.valueOf(slot));
                button.setBackgroundResource(R.drawable.btn_input);
                button.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // For a single-word answer, the first slot is centred using the full row width,
                // and later slots chain to the right of the previous slot id.
                if (spaceCount == 0) {
                    if (slot <= 0) {
                        Log.v("", "width Height = " + this.cellSize);
                        int totalWidth = 0;
                        // Row width: up to ten characters, n cells plus 10 px per gap, so 5 cells
                        // of 100 px give 540 and a left margin of (1080 - 540)/2 = 270. Longer
                        // words add 5 px only between inner positions, so 12 cells of 85 px give
                        // 1020 + 50 = 1070.
                        for (int k = 0; k < this.answerChars.length; k++) {
                            if (this.answerChars.length > 10 && spaceCount == 0) {
                                if (k > 0 && k < this.answerChars.length - 1) {
                                    totalWidth += 5;
                                }
                                totalWidth += this.cellSize;
                            } else {
                                if (k > 0) {
                                    Log.v("ffff", "width height " + totalWidth);
                                    totalWidth += 10;
                                }
                                totalWidth += this.cellSize;
                                Log.v("out", "width height " + totalWidth);
                            }
                        }
                        Log.v("dddd", "width height total = " + totalWidth);
                        Log.v("", "width height of pool " + this.screenWidthPx);
                        int left = (this.screenWidthPx - totalWidth) / 2;
                        Log.v("left", "left " + left);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.setMargins(left, this.sizeConfig.getPoolMargin() + topMargin, this.sizeConfig.getWordMargin(), this.cellSize);
                    } else {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.idBase * 2 + slot - 1);
                        if (this.answerChars.length > 10) {
                            layoutParams.setMargins(this.sizeConfig.getWordMargin() + 0 + 5, this.sizeConfig.getPoolMargin() + topMargin, this.sizeConfig.getWordMargin(), this.cellSize);
                        } else {
                            layoutParams.setMargins(this.sizeConfig.getWordMargin() + 0 + 10, this.sizeConfig.getPoolMargin() + topMargin, this.sizeConfig.getWordMargin(), this.cellSize);
                        }
                    }
                } else if (slot > 0 && newWord == 0) {
                    // In a multi-word answer, a slot that continues the current word chains to the
                    // right of the previous slot.
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, this.idBase * 2 + slot - 1);
                    if (this.answerChars.length > 10) {
                        layoutParams.setMargins(this.sizeConfig.getWordMargin() + 0 + 5, this.sizeConfig.getPoolMargin() + topMargin, this.sizeConfig.getWordMargin(), this.cellSize);
                    } else {
                        layoutParams.setMargins(this.sizeConfig.getWordMargin() + 0 + 10, this.sizeConfig.getPoolMargin() + topMargin, this.sizeConfig.getWordMargin(), this.cellSize);
                    }
                } else {
                    // First slot of a row: counts the run of non-space characters from the row's
                    // start, centres the row on that width, then clears newWord so the following
                    // letters chain.
                    Log.v("", "width Height = " + this.cellSize);
                    int wordLength;
                    if (slot == 0) {
                        wordLength = 0;
                        for (int k = 0; k < this.answerChars.length && !this.answerChars[k].equals(" "); k++) {
                            wordLength++;
                        }
                    } else {
                        if (this.answerChars[wordStart].equalsIgnoreCase(" ")) {
                            wordStart++;
                        }
                        wordLength = 0;
                        for (int k = wordStart; k < this.answerChars.length && !this.answerChars[k].equals(" "); k++) {
                            wordLength++;
                        }
                    }
                    int totalWidth = 0;
                    for (int k = 0; k < wordLength; k++) {
                        if (this.answerChars.length > 10 && spaceCount == 0) {
                            if (k > 0 && k < this.answerChars.length - 1) {
                                totalWidth += 5;
                            }
                            totalWidth += this.cellSize;
                        } else {
                            if (k > 0) {
                                Log.v("ffff", "width height " + totalWidth);
                                totalWidth += 10;
                            }
                            totalWidth += this.cellSize;
                            Log.v("out", "width height " + totalWidth);
                        }
                    }
                    Log.v("dddd", "width height total = " + totalWidth);
                    Log.v("", "width height of pool " + this.screenWidthPx);
                    int left = (this.screenWidthPx - totalWidth) / 2;
                    Log.v("left", "left " + left);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(left, this.sizeConfig.getPoolMargin() + topMargin, this.sizeConfig.getWordMargin(), this.cellSize);
                    newWord = 0;
                }
                button.setLayoutParams(layoutParams);
                this.slotButtons[slot] = button;
                button.setOnClickListener(view -> onSlotButtonClick(view));
                this.poolLayout.addView(button);
                // Slots stay untappable until a letter is placed in them.
                this.slotButtons[slot].setClickable(false);
                slot++;
            }
        }
        // Pool buttons are raised above the slots so that their animations draw on top of the
        // slots they move onto.
        for (int i = 0; i < this.poolLetters.length; i++) {
            this.poolButtons[i].bringToFront();
        }
    }

    /**
     * Parses the onPause format: comma-separated slot=letter pairs such as "0=B,2=R". Null gives
     * null and an empty string gives an empty map. A pair without "=" or with a non-numeric slot
     * throws.
     */
    public final HashMap<Integer, String> parseSelectedLetters(String str) {
        if (str == null) {
            return null;
        }
        HashMap<Integer, String> hashMap = new HashMap<>();
        if (str.length() > 0) {
            String[] split = str.split(",");
            for (int i2 = 0; i2 < split.length; i2++) {
                String[] split2 = split[i2].split("=");
                hashMap.put(Integer.valueOf(Integer.parseInt(split2[0])), split2[1]);
            }
        }
        return hashMap;
    }

    /*
     * Init resizer for screen config, log density and pixels
     */
    public final void initResizer() {
        Log.d("SceneActivity", "create ObjectsResizerManager");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        int heightPixels;
        int widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Log.d("SceneActivity", "heightpixels:" + displayMetrics.heightPixels + "width Pixels:"
                    + displayMetrics.widthPixels);
            heightPixels = displayMetrics.heightPixels;
            widthPixels = displayMetrics.widthPixels;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Log.d("SceneActivity", "screenHeight:" + display.getHeight() + "screenWidth:" + display.getWidth());
            widthPixels = display.getWidth();
            heightPixels = display.getHeight();
        }
        // layoutBoard multiplies the configured slot and pool sizes by this resizer's scale.
        resizerManager = new ObjectsResizerManager(widthPixels, heightPixels, densityDpi);
        resizerManager.init();
    }

    @Override
    public void onBackPressed() {
        // Slides everything out first. When the pool slide ends, it leaves for MainActivity: with
        // a background fade when show_animation is empty, at once otherwise.
        animateLayouts(false, new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (getResources().getString(R.string.show_animation).equals("")) {
                    fadeOutAndExit(ChallengeActivity.this, backgroundView);
                } else {
                    startActivity(new Intent(ChallengeActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        // Order matters here. prefs, gson, the screen metrics, the resizer and sizeConfig must all
        // exist before layoutBoard. layoutBoard must create the slots before saved letters are
        // restored and hints revealed.
        super.onCreate(bundle);
        Log.d("SceneActivity", "onCreate: ");
        started = false;
        firstLaunch = getIntent().getBooleanExtra("first", false);
        soundPlayer = new MediaPlayer();
        pendingShare = false;
        prefs = RestaurantApp.getPreferences();
        gson = new GsonBuilder().create();
        setContentView(R.layout.activity_challenge);
        analytics = FirebaseAnalytics.getInstance(this);
        initScreenMetrics();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        backgroundView = findViewById(R.id.background);
        timerView = (CountdownTimerView) findViewById(R.id.timer);
        setupTimer();
        rootLayout = (RelativeLayout) findViewById(R.id.rl_);
        backButton = (Button) findViewById(R.id.scene_back);
        box1 = (RelativeLayout) findViewById(R.id.box1);
        box1Layout = (RelativeLayout) findViewById(R.id.box1);
        box1Layout.setOnClickListener(view -> onImageClicked(view));
        categoryLabel = (Button) findViewById(R.id.category_label);
        rightSideLayout = (LinearLayout) findViewById(R.id.layout_image_rightside);
        leftSideLayout = (LinearLayout) findViewById(R.id.layout_image_leftside);
        actionBar = findViewById(R.id.layout_actionbar);
        imageView = (ImageView) findViewById(R.id.image_view);
        otherImageView = (ImageView) findViewById(R.id.image_view_other);
        // The flip animation is built over the two image views that loadImage and the sharing code
        // choose between.
        imageSwitcher = new FlipAnimation(imageView, otherImageView);
        backgroundImage = (ImageView) findViewById(R.id.image_view_background);
        poolLayout = (RelativeLayout) findViewById(R.id.poollayout);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        backButton.setSoundEffectsEnabled(false);
        if (backButton != null) {
            backButton.setOnTouchListener((view, event) -> onBackTouch(view, event));
        }
        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setSoundEffectsEnabled(false);
        shareButton.setOnTouchListener((view, event) -> onShareTouch(view, event));
        nextLevelButton = (Button) findViewById(R.id.jump_nextlvl);
        nextLevelButton.setSoundEffectsEnabled(false);
        nextLevelButton.setOnTouchListener((view, event) -> onNextLevelTouch(view, event));
        facebookButton = (Button) findViewById(R.id.facebook);
        facebookButton.setSoundEffectsEnabled(false);
        facebookButton.setTypeface(null, Typeface.BOLD);
        facebookButton.setOnTouchListener((view, event) -> onFacebookTouch(view, event));
        twitterButton = (Button) findViewById(R.id.twitter_s);
        twitterButton.setSoundEffectsEnabled(false);
        twitterButton.setOnClickListener(view -> onTwitterClick(view));
        Typeface.createFromAsset(getSelf().getAssets(), "Font/bada.ttf");
        initResizer();
        // The resizer gets the picture box's layout height as both the container height and the
        // image height.
        resizerManager.setContainerHeight(box1.getLayoutParams().height);
        resizerManager.setImageHeight(box1.getLayoutParams().height);
        displayTypeButton = (Button) findViewById(R.id.display_type);
        displayTypeButton.setSoundEffectsEnabled(false);
        Log.d("SceneActivity", resizerManager.toString());
        // The layout picks the size bucket through the text of a hidden button
        if (displayTypeButton.getText().toString().equalsIgnoreCase("xlarge")) {
            sizeConfig = SizesLoader.load(this, "xlarge");
        } else if (displayTypeButton.getText().toString().equalsIgnoreCase("small")) {
            sizeConfig = SizesLoader.load(this, "small");
        } else if (displayTypeButton.getText().toString().equalsIgnoreCase("large")) {
            sizeConfig = SizesLoader.load(this, "large");
        } else {
            Log.d("SceneActivity", "normal size");
            sizeConfig = SizesLoader.load(this, "normal");
        }
        Log.d("SceneActivity", sizeConfig.toString());
        resizerManager.setObjectSizes(sizeConfig);
        viewFlipper = (ViewAnimator) findViewById(R.id.viewFlipper);
        isFlipped = Boolean.TRUE;
        // The flipper advances when cycleCount is even, and isFlipped records whether it did.
        if (cycleCount % 2 == 0) {
            viewFlipper.showNext();
            isFlipped = Boolean.FALSE;
        }
        layoutBoard();
        loadImage(false);
        // layoutBoard has just created typedLetters, so its entries are null at this point.
        if (this.typedLetters != null) {
            boolean allEmpty = true;
            for (String letter : this.typedLetters) {
                if (letter != null) {
                    allEmpty = false;
                    break;
                }
            }
            if (allEmpty) {
                // One-time reset of the saved letter strings, guarded by a flag that is then set.
                if (!prefs.getBoolean("v_com.pelvito.restaurant56", false)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("RemovedLetters", "");
                    editor.putString("RevealedLetters", "");
                    editor.putString("SelectedLetters", "");
                    editor.putBoolean("v_com.pelvito.restaurant56", true);
                    editor.apply();
                }
                restoreSavedState();
                remainingLetters = this.poolLetters;
                // Saved letters are applied only when they were stored for the level now shown.
                if (savedLevel == wordIndex) {
                    if (selectedLetters != null) {
                        // Map each saved slot letter back to a free pool position
                        LinkedHashMap<Integer, Integer> restored = new LinkedHashMap<>();
                        for (Integer slotIndex : selectedLetters.keySet()) {
                            String letter = selectedLetters.get(slotIndex);
                            for (int i = 0; i < this.poolLetters.length; i++) {
                                // restored.containsKey stops two saved copies of a letter from
                                // taking the same pool position. Blanking remainingLetters[i] also
                                // blanks poolLetters[i], since both names refer to one array.
                                if (letter.equalsIgnoreCase(this.poolLetters[i]) && !restored.containsKey(i)) {
                                    restored.put(i, slotIndex);
                                    remainingLetters[i] = " ";
                                    hidePoolButton(i);
                                    break;
                                }
                            }
                        }
                        // Replays each restored placement with its animation; the slot is made
                        // tappable so it can be emptied again.
                        for (Integer poolIndex : restored.keySet()) {
                            int slotIndex = restored.get(poolIndex);
                            fillSlotFromPool(poolIndex, slotIndex, false, "", "oncreate");
                            slotButtons[slotIndex].setClickable(true);
                        }
                    }
                }
            }
        }
        // When show_animation is "true", the background fades in first and the slide-in starts
        // when the fade ends; any other value slides in at once.
        if (getResources().getString(R.string.show_animation).equals("true")) {
            backgroundView.setAlpha(0.0f);
            fadeInView(backgroundView);
        } else {
            animateLayouts(true, null);
        }
        Log.e("aaaaa", String.valueOf(prefs.getBoolean("is_revealed", false)));
        // An intent hour of 19 triggers the reveal regardless of the clock. Otherwise any hour
        // from 20 to 23, or 19 with minute 25 or later, does.
        int intentHour = getIntent().getIntExtra("current_time", 0);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Log.e("SceneActivity", "--intent hours" + intentHour + "--current hour--" + hour + "-minute-" + minute);
        // From 19:25 on the first letters are revealed
        if (intentHour == 19 || hour > 19 || hour == 19 && minute >= 25) {
            revealHints();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("SceneActivity", "onDestroy: ");
        super.onDestroy();
        // The single MediaPlayer shared by playSound is released along with the screen.
        this.soundPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves player-placed letters as slot=letter pairs joined by commas, together with the
        // level they belong to, so onCreate rebuilds them only for the same level.
        String saved = selectedLetters.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(","));
        prefs.edit().putString("SelectedLetters", saved).putInt("SavedLevel", wordIndex).apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for code 5001 resumes sharing. Each share whose click flag is true runs,
        // and nothing here clears those flags, so both shares can run after one grant.
        if (requestCode == 5001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (PrefsUtils.getBoolean(this, "is_twitter_click")) {
                shareTwitter();
            }
            if (PrefsUtils.getBoolean(this, "is_facebook_click")) {
                performFacebookShare();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenEvents.onScreenResumed(this);
        // Reports this screen to analytics as Game Play on every resume.
        this.analytics.setCurrentScreen(this, "Game Play", null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes the stored container size on each focus change.
        captureContainerSize();
    }

    /**
     * Puts the same blank pattern as shareToTwitter, trimmed, into the message. The image is
     * written to the cache and shared through a content URI with read permission granted; a toast
     * appears instead when that write fails.
     */
    public final void shareToInstagram(Bitmap bitmap) {
        String str = "";
        int i2 = 0;
        int letterCount = 0;
        while (true) {
            String[] strArr = answerChars;
            if (i2 >= strArr.length) {
                break;
            }
            if (strArr[i2].equalsIgnoreCase(" ")) {
                str = str + "-";
            } else {
                str = str + "_ ";
                letterCount++;
            }
            i2++;
        }
        String message = getString(R.string.msg_instagram, str.trim(), letterCount, getString(R.string.msg_facebook_link));
        Uri imageUri = saveBitmapForSharing(bitmap);
        if (imageUri == null) {
            Toast.makeText(this, "Unable to share, please try again.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share to"));
        }
        imageView.destroyDrawingCache();
    }

    public final void hidePoolButton(Integer poolIndex) {
        poolButtons[poolIndex].setVisibility(View.INVISIBLE);
    }

    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes with the sample
     * size for the image dimension resources. The asset is opened twice because the first pass
     * consumes the stream.
     */
    public final Bitmap decodeSampledAsset(String str) throws IOException {
        AssetManager assets = getAssets();
        InputStream open = assets.open(str);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(open, new Rect(), options);
        open.close();
        InputStream open2 = assets.open(str);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, getResources().getDimensionPixelSize(R.dimen.image_width), getResources().getDimensionPixelSize(R.dimen.image_height));
        Bitmap bitmap = BitmapFactory.decodeStream(open2, new Rect(), options);
        open2.close();
        return bitmap;
    }

    /**
     * Adds the bitmap to the shared image store with MediaStore.insertImage and returns the URI
     * parsed from its result.
     */
    public Uri insertImageToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null));
    }

    /**
     * Reads the stored level, takes the matching category and word, and sets the category as the
     * label text.
     */
    public int loadLevel() {
        this.wordIndex = PrefsUtils.getLevel(this.context);
        this.category = WordData.getCategories().get(this.wordIndex);
        this.word = WordData.getWords().get(this.wordIndex);
        this.categoryLabel.setText(this.category);
        return this.wordIndex;
    }

    /**
     * Merges the saved slot letters into selectedLetters and reads SavedLevel, which is -1 when it
     * was never saved.
     */
    public final void restoreSavedState() {
        HashMap<Integer, String> saved = parseSelectedLetters(prefs.getString("SelectedLetters", null));
        if (saved != null) {
            selectedLetters.putAll(saved);
        }
        savedLevel = prefs.getInt("SavedLevel", -1);
    }

    /**
     * Writes the bitmap as a full-quality JPEG to one fixed file in the external cache, replacing
     * any earlier share image. It returns a FileProvider content URI for that file, or null on an
     * IOException.
     */
    public Uri saveBitmapForSharing(Bitmap bitmap) {
        String path = getExternalCacheDir() + "/image.jpg";
        try {
            File file = new File(path);
            file.setReadable(true, false);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
            }
            return FileProvider.getUriForFile(this, "com.pelvito.restaurant.provider", file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Fades the view out over half a second, then removes it from layout, opens MainActivity and
     * finishes this screen.
     */
    public final void fadeOutAndExitView(final View view) {
        view.animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                startActivity(new Intent(ChallengeActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    /**
     * True only when an active network exists and reports itself both connected and available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    /**
     * Shares the picture from the visible image view, with the link text from resources.
     */
    public final void shareFacebook() {
        ImageView shown = otherImageView.getVisibility() == View.VISIBLE ? otherImageView : imageView;
        Uri uri = saveBitmapForSharing(((BitmapDrawable) shown.getDrawable()).getBitmap());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_facebook_link));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share to"));
        ScreenEvents.onContentShared(this);
    }

    /**
     * Gives lambdas and anonymous classes a named reference to this activity.
     */
    public ChallengeActivity getSelf() {
        return this;
    }
}
