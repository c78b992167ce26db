/*
 * Crops a region from an image file named in the launching intent, with the user choosing a source
 * language on the same screen. onCreate reads the extras, decodes the file downsampled to about
 * 2048 pixels, rotates it from EXIF data and the device's rotation, shows it, wires the buttons
 * and spinner, and starts a background job. onSaveClicked copies the highlighted rectangle,
 * optionally masked to a circle and fitted to outputX by outputY. The result goes back inline when
 * the caller asked for data; otherwise SaveImageRunnable receives it in the background. saveOutput
 * compresses a bitmap to saveUri, which is the source file's own path, so saving replaces the
 * original image.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity can crop specific region of interest from an image.
 */
public class CropImage extends MonitoredActivity {
	
	public static final int NO_STORAGE_ERROR = -1;
    public static final int CANNOT_STAT_ERROR = -2;

	// These are various options can be specified in the intent.
    private String imagePath;
    Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG; // only used with saveUri
    Uri saveUri = null;
    boolean isSaving;

    int aspectX;
    int aspectY;
    boolean circleCrop = false;
    /**
     * Static, so it holds the most recently created instance of this activity.
     */
    static Activity activity=null;
    
    int outputX, outputY;
    final Handler handler = new Handler();
    
    boolean scale;
    boolean scaleUp = true;

    boolean doFaceDetection = true;
    boolean isProcessing;
    
    CropHighlight cropHighlight;

    Bitmap sourceBitmap;
    /**
     * Collects decoding threads so onPause can cancel them as a group.
     */
    private final BitmapManager.ThreadSet decodingThreads = new BitmapManager.ThreadSet();
    
    /**
     * Replaced in onCreate by the "lang" extra, which is null when the key is missing.
     */
    String language = "";

	TextView currentLangView;
	
	private static Uri uriFromPath(String path) {
		return Uri.fromFile(new File(path));
	}

    void onSaveClicked() {
        // The isSaving flag turns repeated taps into no-ops, and nothing is saved until a crop
        // highlight exists.
        if (isSaving || cropHighlight == null) {
            return;
        }
        isSaving = true;

        Rect cropRect = cropHighlight.getCropRect();
        int width = cropRect.width();
        int height = cropRect.height();

        Bitmap croppedImage = Bitmap.createBitmap(width, height,
                circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(croppedImage);
        Rect dstRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(sourceBitmap, cropRect, dstRect, null);

        if (circleCrop) {
            // clear everything outside the inscribed circle
            Canvas circleCanvas = new Canvas(croppedImage);
            Path path = new Path();
            // The radius is half the width, so the circle fills a square crop; circleCrop also
            // forces a 1:1 aspect in onCreate.
            path.addCircle(width / 2F, height / 2F, width / 2F, Path.Direction.CW);
            circleCanvas.clipPath(path, Region.Op.DIFFERENCE);
            circleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        Bitmap result;
        // outputX and outputY default to 0 when the extras omit them, so the crop is then returned
        // at its own size.
        if (outputX != 0 && outputY != 0) {
            if (scale) {
                result = Util.transform(new Matrix(), croppedImage, outputX, outputY, scaleUp);
                // transform may hand back the same bitmap, which must not be recycled while it is
                // the result.
                if (croppedImage != result) {
                    croppedImage.recycle();
                }
            } else {
                result = Bitmap.createBitmap(outputX, outputY,
                        circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas outCanvas = new Canvas(result);

                Rect srcRect = new Rect(0, 0, width, height);
                Rect outRect = new Rect(0, 0, outputX, outputY);

                // center the crop region inside the output size
                int dx = (srcRect.width() - outRect.width()) / 2;
                int dy = (srcRect.height() - outRect.height()) / 2;
                srcRect.inset(Math.max(0, dx), Math.max(0, dy));
                outRect.inset(Math.max(0, -dx), Math.max(0, -dy));

                outCanvas.drawBitmap(croppedImage, srcRect, outRect, null);
                // The crop, circle mask included, is now drawn into the output.
                croppedImage.recycle();
            }
        } else {
            result = croppedImage;
        }

        Bundle extras = getIntent().getExtras();
        // The caller asks for the bitmap itself by passing a "data" parcelable or
        // return-data=true; then nothing is written to disk.
        if (extras != null && (extras.getParcelable("data") != null || extras.getBoolean("return-data"))) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", result);
            setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(bundle));
            finish();
        } else {
            Util.startBackgroundJob(this, null, "Saving image",
                    new SaveImageRunnable(this, result),
                    handler);
        }
    }
    
    private Bitmap decodeBitmap(String path) {

        Uri uri = uriFromPath(path);

        try {
            // The bounds pass consumes this stream, which is why a second stream is opened for the
            // real decode.
            InputStream is = resolver.openInputStream(uri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            final int imageSize = 2048;

            int sampleSize;
            int maxSize = Math.max(options.outHeight, options.outWidth);
            
            // The sample size is 2 raised to the rounded log2 of the shrink ratio: a 5000-pixel
            // side gives ratio 0.4096, log2 of about 1.29, rounds to 1, so sampleSize 2 and a
            // 2500-pixel result.
            if (maxSize > imageSize) {
                double ratio =  imageSize / (double) maxSize;
                int reqSize = (int) Math.round((Math.log(ratio) / Math.log(0.5)));
                sampleSize = (int) Math.pow(2, reqSize);
            } else {
            	sampleSize = 1;
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;

            is = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            return bitmap;
        } catch (FileNotFoundException e) {
            Log.e("CropImage", "file " + path + " not found");
        } catch (IOException e) {
            Log.e("CropImage", "file " + path + " not found");
        }

        // Returned when the file cannot be opened or read; onCreate then finishes the activity.
        return null;
    }

    void saveOutput(Bitmap croppedImage) {
        if (saveUri != null) {
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                outputStream = resolver.openOutputStream(saveUri);
                if (outputStream != null) {
                    // JPEG at quality 75 unless outputFormat was changed; saved stays false if the
                    // stream could not be opened.
                    saved = croppedImage.compress(outputFormat, 75, outputStream);
                }
            } catch (IOException e) {
                Log.e("CropImage", "Cannot open file: " + saveUri, e);
            } finally {
                Util.closeSilently(outputStream);
            }
            Bundle extras = new Bundle();
            // The result intent's action is the saved uri as a string; a failed save leaves the
            // result cancelled.
            if (saved) setResult(RESULT_OK, new Intent(saveUri.toString()).putExtras(extras));
        } else {
            Log.e("CropImage", "not defined image url");
        }
        // The bitmap is recycled and the activity finished whether or not the write succeeded.
        croppedImage.recycle();
        finish();
    }

    
    public static int calculatePicturesRemaining() {
        try {
            String storageDirectory =
                Environment.getExternalStorageDirectory().toString();
            StatFs stat = new StatFs(storageDirectory);
            // Counts how many 400000-byte images fit in the free space: 2,000,000,000 free bytes
            // gives 5000.
            float remaining = ((float) stat.getAvailableBlocks()
                        * (float) stat.getBlockSize()) / 400000F;
            return (int) remaining;
        } catch (Exception ex) {
            // if storageDirectory does not exist or if external media
            // not mounted we get here
        }
        return CANNOT_STAT_ERROR;
    }
    
    public static void showStorageToast(Activity activity) {
        showStorageToast(activity, calculatePicturesRemaining());
    }

    public static void showStorageToast(Activity activity, int remaining) {
        String noStorageText = null;

        if (remaining == NO_STORAGE_ERROR) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_CHECKING.equals(state)) {
                noStorageText = "Preparing card";
            } else {
                noStorageText = "No storage card";
            }
        } else if (remaining < 1) {
            noStorageText = "Not enough space";
        }

        if (noStorageText != null) {
            Toast.makeText(activity, noStorageText, Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Finds the display's natural orientation: a landscape configuration at rotation 0 or 180, or
     * portrait at 90 or 270, means the natural orientation is landscape.
     */
    public int getDeviceDefaultOrientation() {
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        Configuration config = getResources().getConfiguration();

        int rotation = windowManager.getDefaultDisplay().getRotation();

        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && 
                config.orientation == Configuration.ORIENTATION_LANDSCAPE) || 
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && 
                config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    ContentResolver resolver;
    
	public CropImageView mImageView;
	
	Runnable resetRunnable = new FaceDetectionTask(this);

	IImage images;

    SharedPreferences prefs;

	Spinner langSpinner;
	

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        activity = this;
        resolver = getContentResolver();
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Conf.getLayout("cropimage"));

        mImageView = (CropImageView) findViewById(Conf.getId("image"));
        showStorageToast(this, calculatePicturesRemaining());

        // Check the intent for what to do
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            language = extras.getString("lang");
        }

        if (extras != null) {
        	// Only the key's presence matters; any string value turns on a 1:1 circle crop.
        	if (extras.getString("circleCrop") != null) {
                circleCrop = true;
                aspectX = 1;
                aspectY = 1;
            }

        	imagePath = extras.getString("image-path");
        	// The save target is the same file that was decoded.
        	saveUri     = uriFromPath(imagePath);
            sourceBitmap  = decodeBitmap(imagePath);

			// These are read after the circleCrop block; missing keys keep its 1:1 values, or 0.
			aspectX = extras.getInt("aspectX", aspectX);
			aspectY = extras.getInt("aspectY", aspectY);
			outputX = extras.getInt("outputX");
			outputY = extras.getInt("outputY");
        	scale   = extras.getBoolean("scale", true);
        	scaleUp = extras.getBoolean("scaleUpIfNeeded", true);
        }
        
        String[] languages=new String[7];
		languages[0]=Conf.getString("lang_English");
        languages[1]=Conf.getString("lang_Bulgarian");
        languages[2]=Conf.getString("lang_Trukish");
        languages[3]=Conf.getString("lang_German");
        languages[4]=Conf.getString("lang_Spanish");
        languages[5]=Conf.getString("lang_French");
        languages[6]=Conf.getString("lang_Italian");
        
        langSpinner = ((Spinner)findViewById(Conf.getId("source_lang")));
        Icon_Adapter myAdapter= new Icon_Adapter(activity,Conf.getLayout("my_spinner"), languages);
        
        langSpinner.setAdapter(myAdapter);
        
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // check saved preference
        Integer selectedPos=-1;
        try {
            selectedPos = Integer.parseInt(prefs.getString("inputlang", "-1"));
        } catch (Throwable t) {}
        
        if (selectedPos==-1) {
        	selectedPos = 0;
        }
        
        if (selectedPos!=-1) {
        	langSpinner.setSelection(selectedPos);
        }
        
        langSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

        // A failed decode, or no extras at all, ends the activity here after the views are wired.
        if (sourceBitmap == null) {
            Log.d("CropImage","finish!!!");
            finish();
            return;
        }

        
        String orientation="";
        try {
        	ExifInterface exif;
			exif = new ExifInterface(imagePath);
			orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (Throwable t) {
        	
        }
        if (orientation == null) {
        	orientation = "";
        }
        long rotationdegrees=0;
        // getAttribute returns text, so each EXIF orientation constant is compared as its decimal
        // string.
        if(orientation.compareTo(ExifInterface.ORIENTATION_ROTATE_180+"")==0){rotationdegrees=180;}
        if(orientation.compareTo(ExifInterface.ORIENTATION_ROTATE_90+"")==0){rotationdegrees=90;}
        if(orientation.compareTo(ExifInterface.ORIENTATION_ROTATE_270+"")==0){rotationdegrees=-90;}
        

        boolean fromGallery=false;
        // extras is non-null here: without extras sourceBitmap stays null and onCreate has already
        // returned above.
        if (extras.getBoolean("from_gallery", false)) {
        	fromGallery=true;
        }
        
        // image is not from gallery
        if (!fromGallery) {
            if(getDeviceDefaultOrientation()==Configuration.ORIENTATION_PORTRAIT)
            {
                rotationdegrees+=90;
            }
            
            Display display = getWindowManager().getDefaultDisplay();

            switch(display.getRotation())
            {
                case Surface.ROTATION_0:
                    rotationdegrees+=0;
                    break;
                case Surface.ROTATION_90:
                    rotationdegrees+=-90;
                    break;
                case Surface.ROTATION_180:
                    rotationdegrees+=180;
                    break;
                case Surface.ROTATION_270:
                    rotationdegrees+=90;
                    break;
            }
        } 
        
        // Only a nonzero total produces a new rotated bitmap; the view is reset with it before the
        // full reset below.
        if (rotationdegrees!=0) {
        	sourceBitmap=Util.rotateImage(sourceBitmap, rotationdegrees);
			RotateBitmap rotateBitmap = new RotateBitmap(sourceBitmap);
			mImageView.setImageRotateBitmapResetBase(rotateBitmap, true);
        }
               
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        currentLangView = (TextView)findViewById(Conf.getId("cur_lang"));
        currentLangView.setText(language);
    	(findViewById(Conf.getId("discard"))).setOnClickListener(new CancelCropClickListener(this));
    	(findViewById(Conf.getId("save"))).setOnClickListener(new CropClickListener(this));
    	(findViewById(Conf.getId("rotateLeft"))).setOnClickListener(new RotateLeftClickListener(this));
    	(findViewById(Conf.getId("rotateRight"))).setOnClickListener(new RotateRightClickListener(this));
    	
        // finish() may have been called during setup, so the image is shown and the background job
        // started only while the activity is still live.
        if (!isFinishing()) {
        	mImageView.setImageBitmapResetBase(sourceBitmap, true);
            Util.startBackgroundJob(this, null, "Please wait\u2026",
                    new BitmapLoadRunnable(this),
                    handler);
        }
    }

    void applyDetectedBitmap(Bitmap bitmap) {
        // Replaces both the shown image and sourceBitmap, so saving and onDestroy work on the new
        // bitmap.
        mImageView.setImageBitmapResetBase(bitmap, true);
        sourceBitmap = bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sourceBitmap!=null) {
        	sourceBitmap.recycle();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels decodes still running in decodingThreads when the activity leaves the
        // foreground.
        BitmapManager.instance().cancelThreadDecoding(decodingThreads);
    }
}
