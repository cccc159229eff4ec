/*
 * A menu screen of eight image buttons. Five of them put a prompt array and a matching answer
 * array into static fields of CanvasMulti, then start that screen and close this one. One opens a
 * store page in a browser, and one ends the app's process. Because CanvasMulti reads those static
 * fields, they must be set before it is started.
 */
package com.ralnolix.kidslearn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Each image is found in onCreate and sends its clicks to onClick, which tells the images
	 * apart by reference.
	 */
	ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		iv1 = findViewById(R.id.imageCapture);
		iv1.setOnClickListener(this);
		
		iv2 = findViewById(R.id.imageCapture1);
		iv2.setOnClickListener(this);
		
		iv3 = findViewById(R.id.imageCapture2);
		iv3.setOnClickListener(this);
		
		iv4 = findViewById(R.id.imageCapture3);
		iv4.setOnClickListener(this);
		
		iv5 = findViewById(R.id.imageCapture4);
		iv5.setOnClickListener(this);

		iv6 = findViewById(R.id.imageCapture5);
		iv6.setOnClickListener(this);
		
		iv7 = findViewById(R.id.imageCapture6);
		iv7.setOnClickListener(this);
		
		iv8 = findViewById(R.id.imageCapture7);
		iv8.setOnClickListener(this);
		
	}

	/**
	 * The clicked view is compared by identity with the stored images. For letters, digits and
	 * words, both fields get the same array, so the answer at index i is the prompt itself.
	 */
	@Override
	public void onClick(View v) {
			
		if(v == iv1){
		
			String[] allletters = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
			
			CanvasMulti.kalemat = allletters;
			CanvasMulti.allanswers = allletters;
			
		}else if(v == iv2){

			String[] allletters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
			
			CanvasMulti.kalemat = allletters;
			CanvasMulti.allanswers = allletters;
			
			
		}else if(v == iv3){
			
			String[] allletters = {"0","1","2","3","4","5","6","7","8","9"};
			
			CanvasMulti.kalemat = allletters;
			CanvasMulti.allanswers = allletters;
			
		}else if(v == iv4){

			String[] allletters = {"1 + 1 = ","3 + 2 = ","2 + 4 = ","1 + 3 = ","4 + 4 = ","5 + 3 = ","3 + 4 = ","2 + 8 = ","6 + 4 = ","1 + 3 + 5 = ","1 + 2 + 4 = ","1 + 0 + 1 = ","3 - 1 = ","9 - 4 = ","2 - 2 = ","7 - 3 - 1 =","8 - 6 - 0 ="};
			// Answers line up with prompts by index: index 1 "3 + 2 = " expects "5". Both arrays
			// hold 17 entries.
			String[] allanswers = {"2","5","6","4","8","8","7","10","10","9","7","2","2","5","0","3","2"};
			
			CanvasMulti.kalemat = allletters;
			CanvasMulti.allanswers = allanswers;
		
		}else if(v == iv5){
			
			String[] allletters = {"apple","book","cat","dog","eat","fat","goal","hat","india","jordan","kelo","lemon","moon","nile","oman","pass","qube","rain","street","tool","ultra","victor","woman","xray","yellow","zoro"};
			
			CanvasMulti.kalemat = allletters;
			CanvasMulti.allanswers = allletters;
			
		}else if(v == iv6){

			Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
			startActivity(browse);
			// Returning here keeps this menu open and skips starting CanvasMulti.
			return;
			  
		}else if(v == iv7){
			
			android.os.Process.killProcess(android.os.Process.myPid());
			  
		}else if(v == iv8){

			String[] allletters = {"1 * 1 = ","3 * 2 = ","2 * 4 = ","1 * 3 = ","4 * 4 = ","5 * 3 = ","3 * 4 = ","2 * 8 = ","6 * 4 = ","1 * 3 * 5 = ","1 * 2 * 4 = ","1 * 0 * 1 = ","3 / 1 = ","9 / 3 = ","2 / 2 = ","8 / 2 / 1 =","6 / 2 / 3 ="};
			String[] allanswers = {"1","6","8","3","16","15","12","16","24","15","8","0","3","3","1","4","1"};
			
			CanvasMulti.kalemat = allletters;
			CanvasMulti.allanswers = allanswers;
			
		}

			
		// Every branch except the store link reaches this line.
		Intent intent = new Intent(getApplicationContext(), CanvasMulti.class);
		startActivity(intent);
		
		// Finishing drops the menu from the back stack.
		this.finish();
		
	}

}
