/*
 * Shows a QR code for the phone number passed in the intent; the code encodes an invitation
 * registration URL with that number appended. On setup it first looks for an image named after the
 * number in a qrcode folder on external storage and shows it. Only if none is found is a new
 * bitmap generated and kept in bit. The save button writes bit as <phone>.png into that folder on
 * a worker thread. The share button works only after that file exists and hands the decoded image
 * to ShareDataUtils, whose results come back through onActivityResult.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.socialize.media.UMImage;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.ShareDataUtils;
import com.zh.zhapp.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ZxingAc extends BaseActivity implements HeaderClickInterface {
	Button savaZxing,shareZxing;
	ImageView zxing;
	HeaderView zxingHead;
	ShareDataUtils mShareDataUtils;
	@Override
	protected void initData() {
		BaseApplication.getInstance().addActivity(this);
		// The one helper created here is reused by share and onActivityResult.
		mShareDataUtils=new ShareDataUtils(this);
	}

	@Override
	protected void initView() {
		zxing=(ImageView) findViewById(R.id.zxing);
		savaZxing=(Button) findViewById(R.id.savaZxing);
		zxingHead=getRootHead();
		zxingHead.init(this, this);
		zxingHead.setUnderFineBackground(R.drawable.head_underfine_background);
		zxingHead.setLeftImageViewImage(R.drawable.left_back_icon);
		zxingHead.setCenterTextViewText("我的二维码");
		shareZxing=(Button) findViewById(R.id.shareZxing);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is first forwarded to the sharing helper.
		mShareDataUtils.shareOnActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void initEvent() {
		savaZxing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Uses the bitmap and number that initEndData and testEncode keep in fields.
				sava(bit,phone);
			}
		});
		shareZxing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				share();
				
			}
		});
	}
	protected void share() {
		// Sharing reads back the saved file rather than bit, so a code that was never saved only
		// produces the toast asking to save first.
		File f=new File(getInnerSDCardPath()+"/qrcode/"+phone+".png");
		if(!f.exists())
		{
			ToastUtils.simpleToast("请先保存到本地");
		}else
		{
			Bitmap bimap=BitmapFactory.decodeFile(getInnerSDCardPath()+"/qrcode/"+phone+".png");
			// A file that fails to decode gives a null bitmap, and then nothing happens.
			if(bimap!=null)
			{
				mShareDataUtils.setShareImage(new UMImage(this, bimap));
				mShareDataUtils.setShareMedia(new UMImage(this, bimap));
				mShareDataUtils.initSocialSDK();
				mShareDataUtils.showCustomUI();
			}
		}
	}
	@Override
	protected void initEndData() {
		// The number is kept in the field so sava and share build the same file name.
		String phone=getPhone();
		this.phone=phone;
		if(!pointPic(phone))
		{
			testEncode(phone);
		}
	}
	/**
	 * Returns true after showing the first file in the folder whose name before the first dot
	 * equals phone; a missing or empty folder returns false, and a null phone matches no file.
	 */
	private boolean pointPic(String phone) {
		File f=new File(getInnerSDCardPath()+"/qrcode/");
		if(f.exists())
		{
			String names[]=f.list();
			if(names.length!=0)
			{
				for(int i=0;i<names.length;i++)
				{
					String value=names[i];
					// The dot is escaped because split takes a regex; "123.png" gives "123", and a
					// name with no dot is compared whole.
					String temp_s[]=value.split("\\.");
					if(temp_s[0].equals(phone))
					{
						zxing.setImageBitmap(BitmapFactory.decodeFile(getInnerSDCardPath()+"/qrcode/"+value));
						return true;
					}
				}
			}
		}
		return false;
	}
	private String getPhone() {
		
		// Returns null when the intent has no "phone" extra.
		return this.getIntent().getStringExtra("phone");
	}
	
	Bitmap bit;
	String phone="";
	
	public BitMatrix testEncode(String u) {
		String url="https://www.invite.example/mall/phoneregister.html?invitationMoblie="+u;
		
        final int disPlayWidth=DensityUtil.getDisPlayWidth(this);
        // The side is half the display width, e.g. 540 px on a 1080 px display; the matrix is
        // requested at that size, so each matrix cell maps to one pixel.
        final int QR_WIDTH=disPlayWidth/2 ;
        final int QR_HEIGHT=disPlayWidth/2 ; // 图片的大小

        BitMatrix bitMatrix = null;
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();   

        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");    // 字符编码   

        try {
            // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数   

            bitMatrix = new MultiFormatWriter().encode(url,  BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);   
            } catch (WriterException e) {   
                 e.printStackTrace();   
            }   
    
        // Pixels are filled row by row at index y*QR_WIDTH+x; with width 540, cell (2,1) goes to
        // index 542. Set cells become opaque black and the rest opaque white.
        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];      
           for (int y = 0; y < QR_HEIGHT; y++) {      
              for (int x = 0; x < QR_WIDTH; x++) {      
                   if(bitMatrix.get(x, y)){      
                      pixels[y * QR_WIDTH + x] = 0xff000000;      
                    }else{      
                      pixels[y * QR_WIDTH + x] = 0xffffffff;      
                    }      
                }      
             }      

          Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,Bitmap.Config.ARGB_8888);      
          bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);      
        // Kept in bit for the save button.
        bit=bitmap;
        zxing.setImageBitmap(bitmap);
        return bitMatrix;
    }
	String filePath="";
	/**
	 * Writes bmp to <external storage>/qrcode/<phone>.png and creates the folder first; an
	 * existing file is not overwritten, and only a toast is shown.
	 */
	private void sava(final Bitmap bmp,String phone)
	{
		final String photoUrl=getInnerSDCardPath()+"/qrcode/";
		 File pathFile=new File(photoUrl);
		 if(!pathFile.exists())
		 {
			 pathFile.mkdirs();
		 }
		 final File file=new File(photoUrl+phone+".png");
		 filePath=photoUrl+phone+".png";
		 if(file.exists())
			{
			 
			ToastUtils.simpleLongToast("已经有了哦");
			}else
			{
				//使用线程
				new Thread(new Runnable() {
					@Override
					public void run() {
						 boolean Ok=false;
						// try-with-resources closes the stream whether or not compress succeeds;
						// PNG is lossless, so the quality value 100 has no effect.
						try (FileOutputStream out=new FileOutputStream(file)) {
							Ok=bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
						} catch (IOException e) {
							e.printStackTrace();
						}
						 if(Ok)
						 {
							 // The success toast is posted to the UI thread because this code runs
							 // on the worker thread; a failed write shows nothing.
							 runOnUiThread(new Runnable() {

								@Override
								public void run() {

									ToastUtils.simpleToast("储存成功");
								}
							});
							
						 }
						
					}
				}).start();
				
			}
	}
	public String getInnerSDCardPath() {
		// Every qrcode path in this class is built on this primary external storage path.
		return Environment.getExternalStorageDirectory().getPath();
	}

	@Override
	public void leftTextClick() {


	}

	@Override
	public void rightTextClick() {

	}

	@Override
	public void rightTwiceTextClick() {

	}

	@Override
	public void leftImageViewClick() {
		// The header's left back icon closes the screen; the other header callbacks do nothing.
		finish();
	}

	@Override
	public void rightImageViewClick() {
	}

	@Override
	public void centerTextClick() {

	}

	@Override
	public Object onCreateView() {
		return R.layout.zxing;
	}

	@Override
	public Object initHeadBar() {
		return R.id.zxingHead;
	}

}
