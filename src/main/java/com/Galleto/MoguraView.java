/*
 * A custom Android View that runs a tap game where five kinds of sprites travel through the play
 * area and must be tapped before they pass a ground line. The two-argument constructor loads
 * bitmaps, sound effects, the vibration preference and the looping BGM, and creates and starts a
 * RedrawHandler. Each onDraw call is one game frame: it draws the background and HUD, moves and
 * draws each monster list, applies ground damage, pays combo bonuses and spawns new monsters.
 * onTouchEvent only marks tapped monsters and adds score; the next frames play their hit animation
 * and remove them. When hp falls to zero, onDraw stops the handler, clears every list, stops the
 * BGM and calls the OnSettingListener once.
 */
package com.Galleto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MoguraView extends View {
	
	/**
	 * Public drawing extents, replaced by onSizeChanged with the width minus 60 and the full
	 * height; each monster constructor is given this view.
	 */
	public int dispX = 480;
	public int dispY = 854;
	/**
	 * Counts hits on Monster and Monster2 (one per defeat animation); any monster reaching the
	 * ground sets it back to 0.
	 */
	private int combo = 0;
	/**
	 * Size of the last combo bonus paid, shown as "SCORE+" while combo_bonas_flg is set.
	 */
	private int combo_bonas = 0;
	/**
	 * Frames the bonus text has been on screen; at 80 the text is hidden and this resets.
	 */
	private int combo_time = 0;
	
	/**
	 * Added to hp_a, so each 10-damage step trims this many extra pixels from the HP bar.
	 */
	public int metaX = 1;
			
	private Bitmap bmpTitle_haikei;

	/**
	 * Set once the game-over block has run, so that block runs only once.
	 */
	private Boolean handler_flg = false;
	private Boolean combo_bonas_flg = false;
	/**
	 * False until the first onDraw, which computes the scale factors and rectangles from the
	 * view's laid-out bounds.
	 */
	private boolean init_flg = false;
	/**
	 * Ratios of the view's right and bottom edges to the 480x800 design size; every fixed
	 * coordinate in onDraw is multiplied by them.
	 */
	private float re_size_width;
	private float re_size_height;
    /**
     * Screen rectangle of the top ad strip; its bottom edge is the top of the HUD and is passed to
     * each new monster.
     */
    private Rect ad_dst;
    private Rect ad_src;
    /**
     * Play-area rectangle under the ad strip; each background is stretched into it.
     */
    private Rect game_rect;
    private Rect back_src;
	/**
	 * Frames since the last difficulty step; it drives spawn timing and returns to 0 at 500.
	 */
	private int frame = 0;
	private int score = 0;
    /**
     * Starts at 100; ground hits take 10, 20 or 30. hp_a, hp_b and hp_c are the bar pixels removed
     * for 10, 30 and 20 damage.
     */
    private int hp = 100;
    private int hp_a = 0;
    private int hp_b = 0;
    private int hp_c = 0;
	private int meta_w = 0;
	private int meta_h = 0;
	/**
	 * Frame counter that selects one of four backgrounds, each for 500 frames.
	 */
	private int haikei_time = 0;
	//各精霊のスピード
	private int monsterSpeed = 1;
	/**
	 * Speeds passed to each monster type's constructor; each rises by 1 every 500 frames.
	 */
	private int monsterSpeed2 = 5;
	private int monsterSpeed3 = 2;
	private int monsterSpeed4 = 6;
	private int monsterSpeed5 = 3;
	//各精霊の出現間隔（フレーム数）
	private int frame_count = 35;
	/**
	 * Spawn intervals for types 2 to 5; only frame_count for type 1 ever shrinks.
	 */
	private int frame_count2 = 50;
	private int frame_count3 = 250;
	private int frame_count4 = 100;
	private int frame_count5 = 180;
	
	//コンボボーナス用の変数
	private Boolean combo_100 = false;
	/**
	 * Each flag records that its combo tier bonus was paid; all are cleared when combo drops below
	 * 10.
	 */
	private Boolean combo_200 = false;
	private Boolean combo_300 = false;
	private Boolean combo_400 = false;
	private Boolean combo_500 = false;
	private Boolean combo_600 = false;
	private Boolean combo_700 = false;
	private Boolean combo_800 = false;
	private Boolean combo_900 = false;
	private Boolean combo_1000 = false;
	
	/**
	 * Sets both the SoundPool stream limit and the size of attack.
	 */
	int MSCNT = 5;
	/**
	 * Sound IDs returned by SoundPool.load; indexes 0 to 4 are hit, explosion, type-3 explosion,
	 * type-5 sound and type-3 sound.
	 */
	int attack[] = new int[MSCNT];
	//画像
	private Bitmap bmpMogura; //地面からでてくる精霊
	private Bitmap bmpMogura2; //赤い精霊
	private Bitmap bmpMogura3; //異空間に生息する精霊
	private Bitmap bmpMogura4; //磔にされた精霊
	private Bitmap bmpMogura5; //地面からでてくるダークモンスター
	private Bitmap bmpMoguraHit;
	private Bitmap bmpMogura_kesi;
	private Bitmap bmpMogura3_baku;
	private Bitmap bmpBakuhatu;  //地面からでてくるモンスターがプレイヤーに攻撃をしたときの画像
	private Bitmap bmpCritical;  //精霊をタップするとでる丸い光の画像
	private Bitmap bmpZimen2;   //地面に亀裂が入った画像
	private Bitmap bmpSora;	   //夕暮れっぽい画像
	private Bitmap bmpSora2;   //綺麗な晴天の画像
	private Bitmap bmpSora3;   //雨の降っている画像
	private Bitmap bmpSora4;   //無気力な夕暮れな画像
	private Bitmap bmpHPmeta1;
	private Bitmap bmpHPmeta2;
	private Bitmap ad_line;
	/**
	 * 1 between ACTION_DOWN and ACTION_UP; it gates hit tests for the first three monster lists
	 * only.
	 */
	private int Touch_flg = 0;
	/**
	 * Pixels cut from the right end of the HP bar; it grows by hp_a, hp_b or hp_c on each ground
	 * hit.
	 */
	private int hp_lost = 0;
	/**
	 * Design resolution that re_size_width and re_size_height are measured against.
	 */
	private int DEF_WIDTH = 480;
	private int DEF_HEIGHT = 800;

	private ArrayList<Monster> monsters;
	private ArrayList<Monster2> monsters2;
	private ArrayList<Monster3> monsters3;
	private ArrayList<Monster4> monsters4;
	private ArrayList<Monster5> monsters5;
	
	RedrawHandler handler;
	
	SoundPool soundPool;
	
	public MediaPlayer _mediaPlayer;

	private boolean flg_vibrator;

	private Vibrator vibrator;
	
	public MoguraView(Context context) {
		super(context);
		setFocusable(true);

	}

	//コンストラクタ
	public MoguraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		Resources r = context.getResources();
		monsters = new ArrayList<Monster>();
		monsters2 = new ArrayList<Monster2>();
		monsters3 = new ArrayList<Monster3>();
		monsters4 = new ArrayList<Monster4>();
		monsters5 = new ArrayList<Monster5>();
		handler = new RedrawHandler(this, 30);
		handler.start();
		
		//画像パス
		bmpMogura = BitmapFactory.decodeResource(r, R.drawable.star);
		bmpMogura2 = BitmapFactory.decodeResource(r, R.drawable.star_red);
		bmpMogura3 = BitmapFactory.decodeResource(r, R.drawable.star3);
		bmpMogura4 = BitmapFactory.decodeResource(r, R.drawable.star4);
		bmpMogura5 = BitmapFactory.decodeResource(r, R.drawable.star5);
		bmpMoguraHit = BitmapFactory.decodeResource(r, R.drawable.star2);
		bmpMogura_kesi = BitmapFactory.decodeResource(r, R.drawable.star3_kesi);
		bmpMogura3_baku = BitmapFactory.decodeResource(r, R.drawable.star3_baku);
		bmpBakuhatu = BitmapFactory.decodeResource(r, R.drawable.bakuhatu);
		bmpCritical = BitmapFactory.decodeResource(r, R.drawable.critical);
		bmpZimen2 = BitmapFactory.decodeResource(r, R.drawable.zimen2);
		bmpSora = BitmapFactory.decodeResource(r, R.drawable.haikei4);
		bmpSora2 = BitmapFactory.decodeResource(r, R.drawable.haikei1);
		bmpSora3 = BitmapFactory.decodeResource(r, R.drawable.haikei2);
		bmpSora4 = BitmapFactory.decodeResource(r, R.drawable.haikei3);
		bmpHPmeta1 = BitmapFactory.decodeResource(r, R.drawable.hp_meta1);
		bmpHPmeta2 = BitmapFactory.decodeResource(r, R.drawable.hp_meta2);
		ad_line = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad_back);
	
		
		//プログレスバー等の関係
		meta_w = bmpHPmeta2.getWidth();
		meta_h = bmpHPmeta2.getHeight();
		hp_a = meta_w / 10; //1は10ダメージ受けた場合
		hp_a += metaX;
		hp_b = hp_a  * 3;
		hp_c = hp_a * 2;
		// Loads each effect once; the returned IDs are what soundPool.play takes later.
		soundPool = new SoundPool(MSCNT, AudioManager.STREAM_MUSIC, 0);
		attack[0] = soundPool.load(context, R.raw.yarare, 1);
		attack[1] = soundPool.load(context, R.raw.baku, 1);
		attack[2] = soundPool.load(context, R.raw.bakuha, 1);
		attack[3] = soundPool.load(context, R.raw.kumo_se, 1);
		attack[4] = soundPool.load(context, R.raw.tawara_se, 1);
		
		//SharedPreferencesの値を取得
	    SharedPreferences pref = context.getSharedPreferences("prefkey",
	        Context.MODE_PRIVATE);
	    // Vibration on ground hits is on unless the stored "vibflg" preference is false.
	    flg_vibrator = pref.getBoolean("vibflg", true);
		
		playSound();//BGM再生
	}
	
	public MoguraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Only stores the new size; the scale factors computed in the first onDraw are not
	 * recalculated here.
	 */
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		dispX = w - 60;
		dispY = h;
	}
	
	protected void onDraw(Canvas canvas) {
		
		// The scale fields start at 0, so the second branch runs whenever the edge is positive.
		// Example: a view ending at right 720 and bottom 1280 gives 720/480 = 1.5 and 1280/800 =
		// 1.6. getRight and getBottom are parent coordinates, so they equal the view size only
		// when the view sits at the parent's origin.
		if (init_flg == false) {
			Rect view_size = new Rect(getLeft(), getTop(), getRight(), getBottom());
			
			if (re_size_width >= view_size.right) {
				re_size_width = (float)DEF_WIDTH / (float)view_size.right; 
			} else {
				re_size_width = (float)view_size.right / (float)DEF_WIDTH; 
			}
			if (re_size_height >= view_size.bottom) {
				re_size_height = (float)DEF_HEIGHT / (float)view_size.bottom; 
			} else {
				re_size_height = (float)view_size.bottom / (float)DEF_HEIGHT; 
			}
			
	        ad_src = new Rect(0, 0, ad_line.getWidth(), ad_line.getHeight());
	        // The ad strip keeps the image's height scaled by re_size_height, and game_rect takes
	        // the rest of the view below it.
	        ad_dst = new Rect(getLeft(), getTop(), getRight(), getTop() + (int) (ad_line.getHeight() * re_size_height));
	        game_rect = new Rect(getLeft(), getTop() + (int) (ad_line.getHeight() * re_size_height), getRight(), getBottom());
	        back_src = new Rect(0, 0, bmpSora.getWidth(), bmpSora.getHeight());
			
			init_flg = true;
		}
		
		// The hp check comes before this frame's damage, so a fatal hit is acted on one frame
		// later. The rest of onDraw still runs this frame.
		if (handler_flg == false) {
			if (hp <= 0) {
				handler.stop();
				frame = 0;
				monsters.clear();
				monsters2.clear();
				monsters3.clear();
				monsters4.clear();
				monsters5.clear();
				stopSound();
				canvas.drawBitmap(bmpSora2, back_src, game_rect, null);
				OnSettingEvent();
				handler_flg = true;
			}
		}
		
		haikei_time++;
		
		// 1 to 500 draws bmpSora2, 501 to 1000 bmpSora3, 1001 to 1500 bmpSora4, 1501 to 2000
		// bmpSora. At 2001 the counter resets and that frame draws no background.
		if (haikei_time <= 500) {
			 canvas.drawBitmap(bmpSora2, back_src, game_rect, null);
		} 
		else if (haikei_time > 500 && haikei_time <= 1000) {
			canvas.drawBitmap(bmpSora3, back_src, game_rect, null);
		}
		else if (haikei_time > 1000 && haikei_time <= 1500) {
			canvas.drawBitmap(bmpSora4, back_src, game_rect, null);
		}
		else if (haikei_time > 1500 && haikei_time <= 2000) {
			canvas.drawBitmap(bmpSora, back_src, game_rect, null);
		}
		else 
		{
			haikei_time = 0;
		}
		
		//HPが50以下の場合背景倍の地面にひび割れ表示
		if(hp <= 50) {
			// The y offset is scaled; x stays at 0 and the bitmap is drawn at its own size.
			canvas.drawBitmap(bmpZimen2, 0, (int)(680*re_size_height), null);
		}
		
		//HPメーター表示
		canvas.drawBitmap(bmpHPmeta1, 0, ad_dst.bottom, null);
		Rect src = new Rect(0,0,meta_w,meta_h);
		// The bar is cut from the right. Example with meta_w 300 and hp_a 31: after three
		// 10-damage hits hp_lost is 93, so 207 px are drawn.
		Rect dst = new Rect((int)(31*re_size_width), ad_dst.bottom, (int)(31*re_size_width) + meta_w - hp_lost, ad_dst.bottom + meta_h);
		canvas.drawBitmap(bmpHPmeta2,src,dst, null);
		
		
		//得点を右上に表示
		Paint paint2 = new Paint();
			
		paint2.setColor(Color.WHITE);
		// Text sizes are fixed pixels; only text positions follow the scale factors.
		paint2.setTextSize(26);
		String score_text = "SCORE";
		canvas.drawText(score_text, (int)(330*re_size_width),ad_dst.bottom+(int)(40*re_size_height),paint2);
		String sco = "" + score;
		canvas.drawText(sco, (int)(340*re_size_width),ad_dst.bottom+(int)(75*re_size_height),paint2);
		
		//コンボを左上に表示
		Paint combo_paint = new Paint();
			
		combo_paint.setColor(Color.WHITE);
		combo_paint.setTextSize(26);
		String combo_sco = "COMBO";
		canvas.drawText(combo_sco, (int)(10*re_size_width),ad_dst.bottom+(int)(100*re_size_height),combo_paint);
		String combo_score = "" + combo;
		canvas.drawText(combo_score, (int)(30*re_size_width),ad_dst.bottom+(int)(140*re_size_height),combo_paint);
		
		
		//広告のラインの画像表示
		canvas.drawBitmap(ad_line, ad_src, ad_dst, null);
	
		
		
		//コンボボーナスが加算した場合文字が表示される
		if(combo_bonas_flg == true) {
			Paint combo_bonas_paint = new Paint();
			combo_bonas_paint.setColor(Color.WHITE);
			combo_bonas_paint.setTextSize(24);
			String combo_bonas_sco = "COMBO BONUS!!";
			canvas.drawText(combo_bonas_sco, (int)(10*re_size_width),ad_dst.bottom+(int)(170*re_size_height),combo_bonas_paint);
			
			String combo_bonas_score = "SCORE+" + combo_bonas;
			canvas.drawText(combo_bonas_score, (int)(30*re_size_width),ad_dst.bottom+(int)(200*re_size_height),combo_bonas_paint);
			
			// The bonus text stays up for 80 frames after a tier is paid.
			combo_time++;
			
			if(combo_time >= 80) {
				
				combo_time = 0;
				combo_bonas_flg = false;
			}
		}
				
		//コンボボーナス処理部分
		if(combo >= 100 && combo_100 == false) {
			combo_bonas = 100;
			score += combo_bonas;
			combo_100 = true;
			combo_bonas_flg = true;
			}
		else if(combo >= 200 && combo_200 == false) {
			combo_bonas = 300;
			score += combo_bonas;
			combo_200 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 300 && combo_300 == false) {
			combo_bonas = 500;
			score += combo_bonas;
			combo_300 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 400 && combo_400 == false) {
			combo_bonas = 800;
			score += combo_bonas;
			combo_400 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 500 && combo_500 == false) {
			combo_bonas = 1000;
			score += combo_bonas;
			combo_500 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 600 && combo_600 == false) {
			combo_bonas = 1200;
			score += combo_bonas;
			combo_600 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 700 && combo_700 == false) {
			combo_bonas = 1500;
			score += combo_bonas;
			combo_700 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 800 && combo_800 == false) {
			combo_bonas = 1800;
			score += combo_bonas;
			combo_800 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 900 && combo_900 == false) {
			combo_bonas = 2000;
			score += combo_bonas;
			combo_900 = true;
			combo_bonas_flg = true;
		}
		else if(combo >= 1000 && combo_1000 == false) {
			combo_bonas = 3000;
			score += combo_bonas;
			combo_1000 = true;
			combo_bonas_flg = true;
		}
		
		// A miss sets combo to 0, so all flags clear on the next frame and every tier can be
		// earned again.
		if(combo < 10) {
			combo_100 = false;
			combo_200 = false;
			combo_300 = false;
			combo_400 = false;
			combo_500 = false;
			combo_600 = false;
			combo_700 = false;
			combo_800 = false;
			combo_900 = false;
			combo_1000 = false;
		}
		
		//地面から出てくるモンスターの処理部分
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = monsters.get(i);
			
			//m.Yが地面に到着したら
			if(m.GetY() > (638.0f*re_size_height) && m.baku_time == 0) {
				hp-=10;
				hp_lost+=hp_a;
				soundPool.play(attack[1], 1.0f, 1.0f, 0, 0, 1.0f);
				m.baku_time++;
				combo = 0;
				
				if(flg_vibrator) {
					vibrator.vibrate(100);
				}
			}
			
			// baku_time is 2 on the first explosion frame, so the explosion shows for 9 frames; at
			// 11 the monster is removed.
			if(m.baku_time > 0) {
				m.baku_time++;
			    if(m.baku_time > 10) {
			    	monsters.remove(i);
			    	//削除した分インデックスを戻す
			    	i--;
			    	continue;
			    } else {
					canvas.drawBitmap(bmpBakuhatu, m.GetX(), m.GetY(), null);
				}
			}
			
			// critical reaches 2 through taps in onTouchEvent, each of which scores while critical
			// is at most 1.
			if(m.critical >= 2) {
				canvas.drawBitmap(bmpCritical, m.GetX()-9, m.GetY()+7, null);
			}
			// A tap sets anime to 1 and this frame raises it to 2. Combo, hit sound and hit sprite
			// happen on that one frame. The monster then stops moving and is removed once anime
			// passes 10.
			if (m.anime > 0) {
				m.anime++;

				if (m.anime <= 2) {
					combo++;
					soundPool.play(attack[0], 1.0f, 1.0f, 0, 0, 1.0f);
					canvas.drawBitmap(bmpMoguraHit, m.GetX(), m.GetY(), null);
				} else if (m.anime > 10) {
					monsters.remove(i);
					i--;
				}
			} else {
				if (m.baku_time == 0) {
					m.move();
					m.Draw(canvas, bmpMogura);
				}
			}
		}
		
		//地面から出てくる赤い精霊（一定以上のスコアを取ると出現）の処理部分
		for (int i = 0; i < monsters2.size(); i++) {
			Monster2 m2 = monsters2.get(i);
			// Same flow as the first list; only the sprite differs here, and this type scores 10
			// per tap.
			if(m2.GetY() > (638.0f*re_size_height) && m2.baku_time == 0) {
				hp-=10;
				hp_lost += hp_a;
				soundPool.play(attack[1], 1.0f, 1.0f, 0, 0, 1.0f);
				m2.baku_time++;
				combo = 0;
				if(flg_vibrator) {
					vibrator.vibrate(100);
				}
			}
			
			if(m2.baku_time > 0) {
				m2.baku_time++;
			    if(m2.baku_time > 10) {
			    	monsters2.remove(i);
			    	i--;
			    	continue;
			    } else {
					canvas.drawBitmap(bmpBakuhatu, m2.GetX(), m2.GetY(), null);
				}
			}
			
			if(m2.critical >= 2) {
				canvas.drawBitmap(bmpCritical, m2.GetX()-9, m2.GetY()+7, null);
			}
			if (m2.anime > 0) {
				m2.anime++;

				if (m2.anime <= 2) {
					combo++;
					soundPool.play(attack[0], 1.0f, 1.0f, 0, 0, 1.0f);
					canvas.drawBitmap(bmpMoguraHit, m2.GetX(), m2.GetY(), null);
				} else if (m2.anime > 10) {
					monsters2.remove(i);
					i--;
				}
			} else {
				if (m2.baku_time == 0) {
					m2.move();
					m2.Draw(canvas, bmpMogura2);
				}
			}
		}
		
		//異空間からでてくる精霊の処理部分
		for (int i = 0; i < monsters3.size(); i++) {
			Monster3 m3 = monsters3.get(i);
			// This type hits the ground higher, at 610, costs 30 hp with its own explosion sprite,
			// and its defeat does not add to combo.
			if(m3.GetY() > (610.0f*re_size_height) && m3.baku_time == 0) {
				hp-=30;
				hp_lost += hp_b;
				soundPool.play(attack[2], 1.0f, 1.0f, 0, 0, 1.0f);
				m3.baku_time++;
				combo = 0;
				if(flg_vibrator) {
					vibrator.vibrate(100);
				}
			}
			if(m3.baku_time > 0) {
				m3.baku_time++;
			    if(m3.baku_time > 10) {
			    	monsters3.remove(i);
			    	i--;
			    	continue;
			    } else {
					canvas.drawBitmap(bmpMogura3_baku, m3.GetX(), m3.GetY(), null);
				}
			}
			
			if(m3.critical >= 2) {
				canvas.drawBitmap(bmpCritical, m3.GetX()-9, m3.GetY()+13, null);
			}
			if (m3.anime > 0) {
				m3.anime++;
				// Independent ifs instead of else-if; the outcome is the same because anime cannot
				// be both at most 2 and over 10.
				if (m3.anime <= 2) {
					
					soundPool.play(attack[4], 1.0f, 1.0f, 0, 0, 1.0f);
					canvas.drawBitmap(bmpMogura_kesi, m3.GetX(), m3.GetY(), null);

				}
				if (m3.anime > 10) {
					monsters3.remove(i);
					i--;
				}
			} else {
				if (m3.baku_time == 0) {
					m3.move();
					m3.Draw(canvas, bmpMogura3);
				}
			}
		}
		
		//磔にされた精霊とタッチした時の処理部分
		for (int i = 0; i < monsters4.size(); i++) {
			Monster4 m4 = monsters4.get(i);
			
			//m.Yが地面に到着したら
			if(m4.GetY() > (630.0f*re_size_height) && m4.baku_time == 0) {
				hp-=10;
				hp_lost+=hp_a;
				soundPool.play(attack[1], 1.0f, 1.0f, 0, 0, 1.0f);
				m4.baku_time++;
				combo = 0;
				
				if(flg_vibrator) {
					vibrator.vibrate(100);
				}
			}
			
			if(m4.baku_time > 0) {
				m4.baku_time++;
			    if(m4.baku_time > 10) {
			    	monsters4.remove(i);
			    	i--;
			    	continue;
			    } else {
					// The explosion is drawn 6 px left and 10 px up of the sprite.
					canvas.drawBitmap(bmpBakuhatu,(m4.GetX()-6), (m4.GetY()-10), null);
				}
			}
			
			if(m4.critical >= 2) {
				canvas.drawBitmap(bmpCritical, m4.GetX()-9, m4.GetY()+7, null);
			}
			if (m4.anime > 0) {
				m4.anime++;

				if (m4.anime <= 2) {
					
				    soundPool.play(attack[0], 1.0f, 1.0f, 0, 0, 1.0f);
					canvas.drawBitmap(bmpMoguraHit, m4.GetX(), m4.GetY(), null);
				} else if (m4.anime > 10) {
					monsters4.remove(i);
					i--;
				}
			} else {
				if (m4.baku_time == 0) {
					m4.move();
					m4.Draw(canvas, bmpMogura4);
				}
			}
		}
		
		//地面からでてくるダークモンスターの処理部分
		for (int i = 0; i < monsters5.size(); i++) {
			Monster5 m5 = monsters5.get(i);
			
			//m.Yが地面に到着したら
			if(m5.GetY() > (630.0f*re_size_height) && m5.baku_time == 0) {
				hp-=20;
				hp_lost+=hp_c;
				soundPool.play(attack[1], 1.0f, 1.0f, 0, 0, 1.0f);
				m5.baku_time++;
				combo = 0;
				
				if(flg_vibrator) {
					vibrator.vibrate(100);
				}
			}
			
			if(m5.baku_time > 0) {
				m5.baku_time++;
			    if(m5.baku_time > 10) {
			    	monsters5.remove(i);
			    	i--;
			    	continue;
			    } else {
					canvas.drawBitmap(bmpBakuhatu,(m5.GetX()-6), (m5.GetY()-10), null);
				}
			}
			
			if(m5.critical >= 2) {
				canvas.drawBitmap(bmpCritical, m5.GetX()-9, m5.GetY()+7, null);
			}
			if (m5.anime > 0) {
				m5.anime++;

				if (m5.anime <= 2) {
					
				    soundPool.play(attack[3], 1.0f, 1.0f, 0, 0, 1.0f);
					canvas.drawBitmap(bmpMoguraHit, m5.GetX(), m5.GetY(), null);
				} else if (m5.anime > 10) {
					monsters5.remove(i);
					i--;
				}
			} else {
				if (m5.baku_time == 0) {
					m5.move();
					m5.Draw(canvas, bmpMogura5);
				}
			}
		}
		
		//精霊の出現タイミング処理部分
		if (frame == 500) {
			// 出現間隔を短くする（1フレームまで）
			if (frame_count > 1) {
				frame_count--;
			}
			
			// スピードアップ
			monsterSpeed++;
			monsterSpeed2++;
			monsterSpeed3++;
			monsterSpeed4++;
			monsterSpeed5++;
			
			frame = 0;
		}

		// Example with frame_count 35: type 1 spawns at frames 0, 35, ..., 490, then at 0 again
		// with interval 34.
		if (frame % frame_count == 0) {
			monsters.add(new Monster(this, monsterSpeed, ad_dst.bottom));
		}
		
		//50点以上のたら出現
		if(score > 50) {
			if (frame % frame_count2 == 0) {
				monsters2.add(new Monster2(this, monsterSpeed2, ad_dst.bottom));
			}
		}
				
		//300点以上のたら出現
		if(score > 300) {
			if (frame % frame_count3 == 0) {
				monsters3.add(new Monster3(this, monsterSpeed3, ad_dst.bottom));
			}
		}
		
		//500点以上のたら出現
		if(score > 500) {
			if (frame % frame_count4 == 0) {
				monsters4.add(new Monster4(this, monsterSpeed4, ad_dst.bottom));
			}
		}
				
		//1000点以上のたら出現
		if(score > 1000) {
			if (frame % frame_count5 == 0) {
				monsters5.add(new Monster5(this, monsterSpeed5, ad_dst.bottom));
			}
		}
		// Incremented last, so a spawn check at frame 0 runs before the counter moves.
		frame++;
		
	}

	/**
	 * On ACTION_DOWN every monster under the point is tested, so one tap can hit several
	 * overlapping sprites. Returning true keeps the view receiving the rest of the gesture,
	 * including the ACTION_UP that clears Touch_flg.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Monster m;
		Monster2 m2; // 赤い精霊
		Monster3 m3;
		Monster4 m4;
		Monster5 m5;

		int tx = (int) e.getX();
		int ty = (int) e.getY();

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the first three lists wait for Touch_flg to clear; types 4 and 5 are tested on
			// every ACTION_DOWN.
			if(Touch_flg == 0) {
				for (int i = 0; i < monsters.size(); i++) {
					m = monsters.get(i);
					
					if (m.hitTest(tx, ty)) {
						m.anime++;
						// Each scoring tap raises critical, so scoring stops once critical passes
						// 1; anime still rises on every tap.
						if(m.critical <= 1) {
							score++;
							m.critical++;
						}
					}
				}
				
				for (int i = 0; i < monsters2.size(); i++) {
					m2 = monsters2.get(i);
					
					if (m2.hitTest(tx, ty)) {
						m2.anime++;
						if(m2.critical <= 1) {
							score+=10;
							m2.critical++;
						}
					}
				}
				
				for (int i = 0; i < monsters3.size(); i++) {
					m3 = monsters3.get(i);
					
					if (m3.hitTest(tx, ty)) {
						// Taps first wear down star3_hp with a sound and no score; the tap that
						// finds it at 0 starts the defeat and scores 50.
						if(m3.star3_hp > 0) {
							m3.star3_hp--;
							soundPool.play(attack[4], 1.0f, 1.0f, 0, 0, 1.0f);
						}
						else if(m3.star3_hp <= 0) {
							m3.anime++;
							if(m3.critical <= 1) {
								score+=50;
								m3.critical++;
							}
						}
					}
				}
			}
			
			for (int i = 0; i < monsters4.size(); i++) {
				m4 = monsters4.get(i);
				
				if (m4.hitTest(tx, ty)) {
					m4.anime++;
					if(m4.critical <= 1) {
						score+=10;
						m4.critical++;
					}
				}
			}
			
			for (int i = 0; i < monsters5.size(); i++) {
				m5 = monsters5.get(i);
				
				if (m5.hitTest(tx, ty)) {
					// Same shield rule as type 3, using star5_hp; a defeat scores 30.
					if(m5.star5_hp > 0) {
						m5.star5_hp--;
						soundPool.play(attack[3], 1.0f, 1.0f, 0, 0, 1.0f);
					}
					else if(m5.star5_hp <= 0) {
						m5.anime++;
						if(m5.critical <= 1) {
							score+=30;
							m5.critical++;
						}
					}
				}
			}
			
			
			Touch_flg = 1;
			
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			Touch_flg = 0;

		}
		return true;
	}
	

	//BGM再生
	private void playSound() {

		stopSound();

		_mediaPlayer = MediaPlayer.create(getContext(),
				R.raw.clapolka);

		_mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
				mp.seekTo(0);
				mp.start();
			}
		});
	}
	
	//サウンド再生関係
	public void pauseSound() {
	    if (_mediaPlayer != null && _mediaPlayer.isPlaying()) {
	        _mediaPlayer.pause();
	    }
	}

	//サウンド再生関係
	public void resumeSound() {
	    if(_mediaPlayer != null) {
	        _mediaPlayer.start();
	    }
	}

	//サウンド再生関係
	public void stopSound() {
	    if(_mediaPlayer != null) {
	        if (_mediaPlayer.isPlaying()) {
	        	_mediaPlayer.stop();
	        }
	        _mediaPlayer.release();
	        _mediaPlayer = null;
	    }
	}
	
	//メモリの解放（効果音）
	public void destroyBGM() {
		if(soundPool != null) {
			soundPool.release();
		}
	}
	
	//メモリの解放（画像）
	public void destroyBITMAP() {
		if (bmpZimen2 != null) {
			bmpZimen2.recycle();
		}
		if (bmpTitle_haikei != null) {
			bmpTitle_haikei.recycle();
		}
		if (bmpSora2 != null) {
			bmpSora2.recycle();
		}
		if (bmpMogura != null) {
			bmpMogura.recycle();
		}
		if(bmpMogura2 != null) {
			bmpMogura2.recycle();
		}
		if(bmpMogura_kesi != null) {
			bmpMogura_kesi.recycle();
		}
		if (bmpBakuhatu != null) {
			bmpBakuhatu.recycle();
		}
		if(bmpCritical != null) {
			bmpCritical.recycle();
		}
		if(bmpHPmeta1 != null) {
			bmpHPmeta1.recycle();
		}
		if(bmpHPmeta2!= null) {
			bmpHPmeta2.recycle();
		}
	}
	
	//得点の取得用
	public int getScore() {
		return score;
	}
	
	/**
	 * Callback fired from onDraw the one time game over is handled, after the handler and BGM are
	 * stopped.
	 */
	public interface OnSettingListener {
	    void onSetting();
	}
	private OnSettingListener onSettingListener;
	/**
	 * Replaces any earlier listener; passing null turns the notification off.
	 */
	public void setOnSettingListener(OnSettingListener l) {
	    onSettingListener = l;
	}
	private void OnSettingEvent() {
	    if (onSettingListener != null) {
	        onSettingListener.onSetting();
	    }
	}
	
}
