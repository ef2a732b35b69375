/*
 * Draws every screen of a MIDP game on one full-screen Canvas and records key input for the rest
 * of the program to poll. paint picks a drawing method from the integer state field, then adds the
 * transition wipe, the pause overlay and two black edge strips on top. It hands the whole frame to
 * GameThread while that thread waits for a key or is in its game-over phase. Key callbacks set
 * per-key flag fields, and the handle* methods pass events on to GameController and clear
 * resumable. Images are loaded in groups and released by setting the fields to null. Unlocked
 * stage, menu mode and sound choice are kept as one record in a RecordStore.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas {
   public static boolean staticFlag = false;
   /**
    * Fixed logical size, not read from the Canvas. Layout constants below assume 176x208: eleven
    * 16-pixel background tiles, 22 eight-pixel wipe columns, a 6x7 grid of 32-pixel pause tiles
    * and the black strip at y 204.
    */
   int screenWidth = 176;
   int screenHeight = 208;
   /**
    * Chooses the branch in paint: -3 intro logo, -2 title box, -1 splash, -4 start screen, 0
    * loading, 3 main menu, 7 level select, 8 and 9 help, 10 sound menu, 12 special mode, 1
    * gameplay. Any other value draws only the white clear and the overlays. A value of 1 also lets
    * key presses and releases start and stop controller.sound.
    */
   protected int state = -1;
   protected int previousState = -99;
   /**
    * Used by paint and drawOverlay: 0 draws no overlay, 1 draws wipe type 1, 2 or 3 draw wipe type
    * 0. A value of 3 also skips the white clear in paint, so the state's drawing lands on whatever
    * the buffer already holds.
    */
   protected int transitionID = 0;
   /**
    * Bar width in pixels for drawWipe. Its useful range is 0 to 8: type 0 goes from clear to fully
    * black as it rises, and type 1 goes the other way.
    */
   protected int gradientLevel = 0;
   /**
    * Any nonzero value turns off the wipe even while transitionID asks for one.
    */
   protected int isOKOverlay = 0;
   Game game;
   GameThread gameThread;
   Display display;
   /**
    * Main menu row under the flag. It is also used to pick the highlighted column strip for that
    * row.
    */
   int cursorPosition = 0;
   String[] cmd = {"开始游戏", "关卡选择", "游戏帮助", "声音设置", "退出游戏", "特殊模式"};
   /**
    * Read by drawLoading at stageIndex - 1, so stageIndex must stay within 1 to 6 while a stage
    * title is shown.
    */
   String[] levelTitleArr = {"第一关：结怨", "第二关：猪笼城寨", "第三关：斧头令", "第四关：上海外滩", "第五关：兔死狗亨", "第六关：星星的复仇"};
   /**
    * In level select, 1 makes the left arrow bounce and 2 makes the right arrow bounce. Any other
    * value keeps both arrows still.
    */
   int scrollDir = 0;
   /**
    * Shared by several screens. Level select prints it as the stage number, while the sound and
    * special mode menus reduce it modulo 2 in place on every paint.
    */
   int selection = 0;
   /**
    * While false and loadState is -1, the loading screen draws the sound yes/no prompt.
    */
   boolean soundPrompted = false;
   /**
    * Holds wrapped rows for the help text. wrapText indexes it directly, so text that wraps to
    * more than 50 rows throws ArrayIndexOutOfBoundsException.
    */
   String[] curText = new String[50];
   String txt = null;
   /**
    * Number of rows wrapText produced. It is the upper bound for scrolling and drawing.
    */
   int mTxtDrawRow = 0;
   int scrollPos = 0;
   /**
    * Used both as the page height in rows and as the scroll step, so each scroll moves a whole
    * page of six rows.
    */
   int textScrollSpeed = 6;

   Image imgMonternet;
   Image imgMbox;
   Image imgFlash;
   Image imgXinreli;
   Image imgSimlife;
   Image imgLogoBack;
   Image imgMain;
   Image imgFlag;
   Image imgBack2;
   Image imgButtonBack;
   Image imgFont1;
   Image imgFont2;
   Image imgSoundButton;
   Image imgBack3;
   Image img2006;
   Image imgLogo;
   Image imgKuang;
   Image imgArrow;
   Image imgUpdown;
   Image numImg;
   Image imgPause;
   Image imgPause2;

   String helpText = "      50年代的上海滩，风云际会，群雄争霸。斧头帮是当时第一大帮。小混混周星星一心渴望加入手段冷酷无情、恶名昭彰的斧头帮，并梦想成为黑道响叮当的人物，但是……\n\n操作说明：\n      方向键控制主角四向移动。5键攻击。7键挣脱/技能,快速双击4键或者左键为左冲。快速双击6键或者右键为右冲。捡到锅盖，机关枪或飞刀等武器后按5键攻击。左功能键：返回系统菜单 右功能键：游戏暂停\n按*键进入购买道具界面。\n\n服务电话：\n020-00000000";

   // key states: "Held" flags stay set until release, "Pressed" flags until clearKeyStates()
   int anyKeyPressed = 0;
   int leftHeld = 0;
   int rightHeld = 0;
   int upHeld = 0;
   int downHeld = 0;
   int fireHeld = 0;
   int spareHeld = 0;
   int spareHeld2 = 0;
   int key0Held = 0;
   int key7Held = 0;
   int key9Held = 0;
   int key1Held = 0;
   int key3Held = 0;
   int upPressed = 0;
   int downPressed = 0;
   int leftPressed = 0;
   int rightPressed = 0;
   int firePressed = 0;
   int leftSoftPressed = 0;
   int rightSoftPressed = 0;
   int starPressed = 0;
   int poundPressed = 0;
   int key0Pressed = 0;
   int key7Pressed = 0;
   int key9Pressed = 0;
   int key1Pressed = 0;
   int key3Pressed = 0;
   /**
    * Both arrays are reset to "----" and 0 in loadRecord. Nothing in this class fills them from
    * the store.
    */
   String[] recordNames = new String[7];
   int[] recordValues = new int[7];
   /**
    * While nonzero, main menu entry 0 is drawn from the alternate strip at imgMain row 132.
    */
   int resumable = 0;
   int counter = 0;
   int stageIndex = 1;
   /**
    * First value in the saved record; loadRecord and saveRecord read and write it.
    */
   int unlockedStage = 1;
   int spareValue = 0;
   /**
    * Its parity blinks the help arrows. The sound and special mode menus use it modulo 6 for the
    * arrow bounce.
    */
   int menuTicks = 0;
   /**
    * Shared by the intro reveal, the loading bar and the level select bounce. The sound and
    * special mode menus overwrite it with menuTicks % 6 on every paint, so any of those screens
    * changes the value the others see.
    */
   int animFrame = 0;
   /**
    * Drives drawSplash: frames 0 to 4 slide the logo down, and frames 6 and above step through the
    * flash cells.
    */
   int splashFrame = 0;
   protected boolean win = false;
   protected boolean isGameOver = false;
   protected boolean startStage = false;
   protected boolean startBoss = false;
   protected boolean started = false;
   protected boolean isFrontGround = true;
   /**
    * While true, paint tiles the pause overlay over everything, and key releases no longer stop
    * controller.sound.
    */
   protected boolean gamePaused = false;
   protected boolean spareFlag = false;
   Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
   /**
    * Cached once; text rows are spaced fontHeight + 2 apart and label boxes are fontHeight + 8
    * tall.
    */
   int fontHeight = font.getHeight();
   StateHolder stateHolder;
   /**
    * In drawLoading, 1 or 3 show the stage title instead of the loading text, and -1 allows the
    * sound prompt.
    */
   public int loadState = -1;
   public GameController controller;
   public int timer;
   /**
    * Counts down once per drawGameScreen call; the red flash shows on its even values.
    */
   public int flashTimer;
   /**
    * Sets the main menu layout: 1 shows 6 - 1 = 5 entries at pitch 25 from y 33. Any other value
    * shows 6 - menuMode entries at pitch 22 from y 22.
    */
   public static int menuMode = 1;
   public static boolean soundOn = false;
   /**
    * savedSound and savedMenuMode are the persisted copies. The constructor copies them into
    * soundOn and menuMode after loadRecord fills them.
    */
   public static boolean savedSound;
   public static int savedMenuMode = 1;
   public static boolean fullScreenFlag = false;

   /**
    * Order matters here. controller must exist before GameContext.register receives it, and
    * loadRecord must run before the saved fields are copied into the live ones. The thread starts
    * last, after every field it could read has been set.
    */
   public GameCanvas(Game game, Display display) {
      setFullScreenMode(true);
      this.game = game;
      this.display = display;
      controller = new GameController(this);
      GameContext.register(this, controller);
      loadRecord();
      soundOn = savedSound;
      menuMode = savedMenuMode;
      stateHolder = new StateHolder();
      loadImages();
      gameThread = new GameThread(this, game);
      gameThread.start();
   }

   public final void resetTimer() {
      timer = 0;
   }

   public void showOnDisplay() {
      display.setCurrent(this);
   }

   /**
    * Loads the images the intro, title, splash and start screens draw, plus the pause images.
    */
   public void loadImages() {
      imgPause = GraphicsUtil.loadImage("/pause.png");
      imgPause2 = GraphicsUtil.loadImage("/pause2.png");
      imgMonternet = GraphicsUtil.loadImage("/monternet.png");
      imgMbox = GraphicsUtil.loadImage("/mbox.png");
      imgFlash = GraphicsUtil.loadImage("/flash.png");
      imgXinreli = GraphicsUtil.loadImage("/xinreli.png");
      imgSimlife = GraphicsUtil.loadImage("/simlife.png");
      imgLogoBack = GraphicsUtil.loadImage("/logoBack.png");
      img2006 = GraphicsUtil.loadImage("/2006.png");
      imgLogo = GraphicsUtil.loadImage("/logo.png");
   }

   /**
    * After this, drawIntroLogo, drawTitleBox, drawSplash, drawStartScreen and the pause overlay
    * throw NullPointerException until their images are loaded again. loadStageImages group 22
    * reloads the start screen images and group 8 reloads the pause images.
    */
   public void releaseImages() {
      imgMonternet = null;
      imgMbox = null;
      imgFlash = null;
      imgXinreli = null;
      imgSimlife = null;
      imgPause = null;
      imgPause2 = null;
      imgLogoBack = null;
      img2006 = null;
      imgLogo = null;
   }

   /**
    * Loads one group of menu images, fetching only fields that are still null, so calling it again
    * is cheap; any group other than 8, 16, 22 or 29 does nothing. Screens mix groups: help needs
    * imgMain (8), imgUpdown (16), imgBack3 and imgButtonBack (22), and imgBack2 and imgFont1 (29),
    * so all four must be loaded before it paints.
    */
   public void loadStageImages(int group) {
      if (group == 8) {
         if (imgPause == null) {
            imgPause = GraphicsUtil.loadImage("/pause.png");
         }
         if (imgPause2 == null) {
            imgPause2 = GraphicsUtil.loadImage("/pause2.png");
         }
         if (imgMain == null) {
            imgMain = GraphicsUtil.loadImage("/main.png");
         }
         if (imgFlag == null) {
            imgFlag = GraphicsUtil.loadImage("/flag.png");
         }
         if (imgFont2 == null) {
            imgFont2 = GraphicsUtil.loadImage("/font2.png");
         }
      } else if (group == 16) {
         if (imgKuang == null) {
            imgKuang = GraphicsUtil.loadImage("/kuang.png");
         }
         if (imgArrow == null) {
            imgArrow = GraphicsUtil.loadImage("/arrow.png");
         }
         if (imgUpdown == null) {
            imgUpdown = GraphicsUtil.loadImage("/updown.png");
         }
      } else if (group == 22) {
         if (imgButtonBack == null) {
            imgButtonBack = GraphicsUtil.loadImage("/buttonBack.png");
         }
         if (imgBack3 == null) {
            imgBack3 = GraphicsUtil.loadImage("/back3.png");
         }
         if (imgLogoBack == null) {
            imgLogoBack = GraphicsUtil.loadImage("/logoBack.png");
         }
         if (img2006 == null) {
            img2006 = GraphicsUtil.loadImage("/2006.png");
         }
         if (imgLogo == null) {
            imgLogo = GraphicsUtil.loadImage("/logo.png");
         }
      } else if (group == 29) {
         if (numImg == null) {
            numImg = GraphicsUtil.loadImage("/number.png");
         }
         if (imgBack2 == null) {
            imgBack2 = GraphicsUtil.loadImage("/back2.png");
         }
         if (imgFont1 == null) {
            imgFont1 = GraphicsUtil.loadImage("/font1.png");
         }
         if (imgSoundButton == null) {
            imgSoundButton = GraphicsUtil.loadImage("/soundButton.png");
         }
      }
   }

   /**
    * Drops the menu images of all four groups, including the start screen images that loadImages
    * also sets. imgPause and imgPause2 are kept, so the pause overlay can still be drawn
    * afterwards.
    */
   public void releaseStageImages() {
      imgMain = null;
      imgFlag = null;
      imgFont2 = null;
      imgKuang = null;
      imgArrow = null;
      imgUpdown = null;
      imgButtonBack = null;
      imgBack3 = null;
      imgLogoBack = null;
      img2006 = null;
      imgLogo = null;
      numImg = null;
      imgBack2 = null;
      imgFont1 = null;
      imgSoundButton = null;
   }

   /**
    * Codes above 45 also run controller.update right after onCommand.
    */
   public void handleCommand(int cmd) {
      controller.onCommand(cmd);
      if (cmd > 45) {
         controller.update();
      }
      // Every routed event clears resumable, which switches main-menu entry 0 back to its
      // normal image.
      resumable = 0;
   }

   public void refreshScene() {
      controller.refresh();
   }

   /**
    * Key 5 first sends onSoftKey(0), and keys above 45 then trigger update. Every key ends with
    * onKey(key, 0).
    */
   public void handleSoftKey(int key) {
      if (key == 5) {
         controller.onSoftKey(0);
      }
      if (key > 45) {
         controller.update();
      }
      controller.onKey(key, 0);
      resumable = 0;
   }

   /**
    * Key 4 also sends onSoftKey(-1). Only keys below 20 reach onKeyDown, but every key is passed
    * to onKey with -1.
    */
   public void handleKeyDown(int key, int value) {
      if (key == 4) {
         controller.onSoftKey(-1);
      }
      if (key < 20) {
         controller.onKeyDown(key, value);
      }
      controller.onKey(key, -1);
      resumable = 0;
   }

   /**
    * Unlike handleKeyDown, every key reaches onKeyUp whatever its value.
    */
   public void handleKeyUp(int key, int value) {
      if (key == 4) {
         controller.onSoftKey(-1);
      }
      controller.onKeyUp(key, value);
      controller.onKey(key, -1);
      resumable = 0;
   }

   /**
    * Moves back one page only when a full step stays at or above row 0. Because scrollPos starts
    * at 0 and changes in steps of six, it stays a multiple of six.
    */
   public boolean scrollUp() {
      if (canScrollUp()) {
         scrollPos -= textScrollSpeed;
         return true;
      }
      return false;
   }

   public boolean scrollDown() {
      if (canScrollDown()) {
         scrollPos += textScrollSpeed;
         return true;
      }
      return false;
   }

   /**
    * For example, with scrollPos at 6 the check gives 0 >= 0, which is true, and with scrollPos at
    * 0 it gives -6, which is false.
    */
   public boolean canScrollUp() {
      if (scrollPos - textScrollSpeed >= 0) {
         return true;
      }
      return false;
   }

   /**
    * With 14 rows: from 0, 6 < 14 allows a step; from 6, 12 < 14 allows one; from 12, 18 is not
    * less than 14, so pages show rows 0-5, 6-11 and 12-13.
    */
   public boolean canScrollDown() {
      if (scrollPos + textScrollSpeed < mTxtDrawRow) {
         return true;
      }
      return false;
   }

   public void drawTextLines(Graphics g, int x, int y) {
      int startLine = scrollPos;
      // The end is clamped to mTxtDrawRow, so the last page can be short, as with rows 12 and 13
      // in the example above.
      int endLine = scrollPos + textScrollSpeed >= mTxtDrawRow ? mTxtDrawRow : scrollPos + textScrollSpeed;
      g.setClip(0, 0, screenWidth, screenHeight);
      for (int i = startLine; i < endLine; i++) {
         txt = curText[i];
         // Anchor 20 is Graphics.TOP | LEFT. Each row sits fontHeight + 2 pixels below the one
         // before it.
         g.drawString(txt, x, y + (i - startLine) * (fontHeight + 2), 20);
      }
   }

   /**
    * Builds rows one character at a time. Before each character is appended, the current row is
    * measured, and if it is already wider than maxWidth - 10 the character starts the next row. A
    * row can therefore overrun the limit by its last character. Each '\n' moves to a new row, so
    * '\n\n' leaves an empty row. Empty text yields one empty row. Scrolling restarts at the top.
    */
   public void wrapText(String text, int maxWidth) {
      int row = 0;
      int index = 0;
      String line = null;
      // Must come first: row 0 starts as "" and later rows start empty. Without it, old text would
      // stay, and a null entry would add "null" when appended.
      clearTextLines();
      while (index < text.length()) {
         if (text.charAt(index) == '\n') {
            row++;
         } else {
            line = curText[row];
            if (font.stringWidth(line) > maxWidth - 10) {
               row++;
            }
            curText[row] = new StringBuffer().append(curText[row]).append(text.charAt(index)).toString();
         }
         index++;
      }
      scrollPos = 0;
      // row is the index of the last row touched, so the row count is one more.
      mTxtDrawRow = row + 1;
   }

   /**
    * Sets all 50 slots to the same empty string, which also leaves txt as "".
    */
   public void clearTextLines() {
      int cnt = curText.length;
      txt = "";
      for (int i = 0; i < cnt; i++) {
         curText[i] = txt;
      }
   }

   /**
    * An x of 999 centres the text on the screen. The text is stamped four times in bgColor at
    * one-pixel offsets, then drawn once in textColor on top, which gives a one-pixel outline.
    */
   public void drawText(Graphics g, String text, int x, int y, int bgColor, int textColor) {
      if (x == 999) {
         x = (screenWidth - font.stringWidth(text)) / 2;
      }
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(bgColor);
      g.drawString(text, x - 1, y, 20);
      g.drawString(text, x + 1, y, 20);
      g.drawString(text, x, y - 1, 20);
      g.drawString(text, x, y + 1, 20);
      g.setColor(textColor);
      g.drawString(text, x, y, 20);
   }

   public void drawText(Graphics g, String text, int x, int y) {
      drawText(g, text, x, y, 0, 0xFFFFFF);
   }

   /**
    * Sets black for drawWipe and chooses the wipe type from transitionID. isOKOverlay must be 0
    * for any wipe to be drawn.
    */
   public void drawOverlay(Graphics g) {
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(0x000000);
      if (transitionID != 3 && transitionID != 2) {
         if (transitionID == 1 && isOKOverlay == 0) {
            drawWipe(g, 1);
         }
      } else if (isOKOverlay == 0) {
         drawWipe(g, 0);
      }
   }

   // vertical bar wipe, 8-pixel columns
   public void drawWipe(Graphics g, int type) {
      // 176 / 8 gives 22 columns. With gradientLevel 3, type 0 fills 3 pixels of every column and
      // type 1 fills 5. Any other type draws nothing.
      if (type == 0) {
         for (int i = 0; i < screenWidth / 8; i++) {
            g.fillRect(i * 8, 0, gradientLevel, screenHeight);
         }
      } else if (type == 1) {
         for (int i = 0; i < screenWidth / 8; i++) {
            g.fillRect(i * 8, 0, 8 - gradientLevel, screenHeight);
         }
      }
   }

   /**
    * Clears the per-run flags and counter; startBoss, started and the stage fields keep their
    * values.
    */
   public void resetFlags() {
      isGameOver = false;
      startStage = false;
      gamePaused = false;
      win = false;
      counter = 0;
   }

   protected void drawIntroLogo(Graphics graphics) {
      graphics.setClip(0, (screenHeight - imgMonternet.getHeight()) / 2, screenWidth, 55);
      // The top 55 rows of the image appear once animFrame passes 10. The 40 rows below are
      // revealed 10 pixels wider per step.
      if (animFrame > 10) {
         graphics.drawImage(imgMonternet, (screenWidth - imgMonternet.getWidth()) / 2, (screenHeight - imgMonternet.getHeight()) / 2, 20);
      }
      // At animFrame 0 this clip has zero width, so none of the lower band shows. At animFrame 5
      // the lower band is 50 pixels wide.
      graphics.setClip((screenWidth - imgMonternet.getWidth()) / 2, (screenHeight - imgMonternet.getHeight()) / 2 + 55, animFrame * 10, 40);
      graphics.drawImage(imgMonternet, (screenWidth - imgMonternet.getWidth()) / 2, (screenHeight - imgMonternet.getHeight()) / 2, 20);
   }

   protected void drawTitleBox(Graphics graphics) {
      graphics.drawImage(imgMbox, (screenWidth - imgMbox.getWidth()) / 2, (screenHeight - imgMbox.getHeight()) / 2, 20);
   }

   /**
    * The logo drops in from y 0 in 16-pixel steps over frames 0 to 4, reaching 64. From frame 5 it
    * stays at 61. Frames 6 and above clip an 8x9 window at a fixed spot and move imgFlash behind
    * it. The draw offsets pick the cell: frame 7 uses the second column, and frames 8, 10 and 11
    * move down one or two rows. Frame 9 widens the clip by one row above and one below. Every
    * frame after 11 holds the cell three rows down in the second column.
    */
   protected void drawSplash(Graphics graphics) {
      graphics.setColor(14474460);
      graphics.fillRect(0, 0, screenWidth, screenHeight);
      graphics.setColor(0);
      graphics.drawRect(0, 0, screenWidth - 1, screenHeight - 1);
      graphics.drawImage(imgSimlife, (screenWidth - imgSimlife.getWidth()) / 2, screenHeight - 20, 20);
      int logoY;
      if (splashFrame < 5) {
         logoY = 64 - (4 - splashFrame) * 16;
      } else {
         logoY = 61;
      }
      graphics.drawImage(imgXinreli, (screenWidth - imgXinreli.getWidth()) / 2, logoY, 20);
      // The flash window sits 54 pixels right of the logo's left edge.
      int flashX = (screenWidth - imgXinreli.getWidth()) / 2 + 54;
      int flashY = 64;
      if (splashFrame == 6) {
         graphics.setClip(flashX, flashY, 8, 9);
         graphics.drawImage(imgFlash, flashX, flashY, 20);
      } else if (splashFrame == 7) {
         graphics.setClip(flashX, flashY, 8, 9);
         graphics.drawImage(imgFlash, flashX - 8, flashY, 20);
      } else if (splashFrame == 8) {
         graphics.setClip(flashX, flashY, 8, 9);
         graphics.drawImage(imgFlash, flashX, flashY - 9, 20);
      } else if (splashFrame == 9) {
         graphics.setClip(flashX, flashY - 1, 8, 11);
         graphics.drawImage(imgFlash, flashX, flashY - 1 - 18, 20);
      } else if (splashFrame == 10) {
         graphics.setClip(flashX, flashY, 8, 9);
         graphics.drawImage(imgFlash, flashX - 8, flashY - 9, 20);
      } else if (splashFrame == 11) {
         graphics.setClip(flashX, flashY, 8, 9);
         graphics.drawImage(imgFlash, flashX - 8, flashY - 18, 20);
      } else if (splashFrame > 11) {
         graphics.setClip(flashX, flashY, 8, 9);
         graphics.drawImage(imgFlash, flashX - 8, flashY - 27, 20);
      }
   }

   protected void drawStartScreen(Graphics graphics) {
      graphics.drawImage(imgLogoBack, 0, 0, 20);
      graphics.drawImage(imgLogo, 10, 40, 20);
      graphics.drawImage(img2006, (screenWidth - img2006.getWidth()) / 2, 190, 20);
   }

   /**
    * Draws a black screen with centred outlined text. The text is "载入中..." unless loadState is 1
    * or 3, in which case it is the current stage title. Below it comes a progress bar driven by
    * animFrame, and when loadState is -1 a sound prompt is drawn on top. The bar's left edge is
    * textX - 23, so with a stage title it starts at a fixed x of 44.
    */
   protected void drawLoading(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, screenWidth, screenHeight);
      int textY;
      int textX;
      if (loadState != 1 && loadState != 3) {
         String s = "载入中...";
         textX = (screenWidth - font.stringWidth(s)) / 2;
         textY = (screenHeight - 15) / 2;
         drawText(graphics, s, textX, textY, 38655, 15198183);
      } else {
         // Throws if stageIndex is outside 1 to 6.
         String s = levelTitleArr[stageIndex - 1];
         int titleX = (screenWidth - font.stringWidth(s)) / 2;
         textY = (screenHeight - 15) / 2;
         drawText(graphics, s, titleX, textY, 38655, 15198183);
         textX = 67;
      }
      int barWidth = 90;
      if (animFrame <= 48) {
         // animFrame 0..48 maps to 0..90 pixels. Example: 24 gives 24*100/48 = 50, so 90*50/100 =
         // 45 pixels. From 49 on, the bar is drawn full width.
         Rect e = new Rect(textX - 23, textY + 40, barWidth * (animFrame * 100 / 48) / 100, 2);
         graphics.setColor(15194045);
         // Draws an outline and then three rounded fills, each one pixel smaller on every side,
         // with a plain rectangle and the white bar inside. The result is a layered frame.
         graphics.drawRoundRect(e.x - 6, e.y - 7, barWidth + 12, 16, 8, 8);
         graphics.setColor(2168914);
         graphics.fillRoundRect(e.x - 4, e.y - 5, e.width + 8, e.height + 10, 8, 8);
         graphics.setColor(3615099);
         graphics.fillRoundRect(e.x - 3, e.y - 4, e.width + 6, e.height + 8, 8, 8);
         graphics.setColor(6507982);
         graphics.fillRoundRect(e.x - 2, e.y - 3, e.width + 4, e.height + 6, 8, 8);
         graphics.setColor(8086007);
         graphics.fillRect(e.x - 1, e.y - 2, e.width + 2, e.height + 4);
         graphics.setColor(16777215);
         graphics.fillRect(e.x, e.y, e.width, e.height);
      } else {
         // Same layered frame as the branch above, but the bar is always the full 90 pixels.
         Rect e = new Rect(textX - 23, textY + 40, barWidth, 2);
         graphics.setColor(15194045);
         graphics.drawRoundRect(e.x - 6, e.y - 7, barWidth + 12, 16, 8, 8);
         graphics.setColor(2168914);
         graphics.fillRoundRect(e.x - 4, e.y - 5, e.width + 8, e.height + 10, 8, 8);
         graphics.setColor(3615099);
         graphics.fillRoundRect(e.x - 3, e.y - 4, e.width + 6, e.height + 8, 8, 8);
         graphics.setColor(6507982);
         graphics.fillRoundRect(e.x - 2, e.y - 3, e.width + 4, e.height + 6, 8, 8);
         graphics.setColor(8086007);
         graphics.fillRect(e.x - 1, e.y - 2, e.width + 2, e.height + 4);
         graphics.setColor(16777215);
         graphics.fillRect(e.x, e.y, e.width, e.height);
      }
      if (loadState == -1) {
         int boxWidth = 128;
         int boxHeight = 35;
         int boxX = (screenWidth - boxWidth) / 2;
         int boxY = (screenHeight - boxHeight) / 2;
         // The box is centred on screen. The 20x20 "是" button sits in the bottom-left corner and
         // the "否" button in the bottom-right.
         if (!soundPrompted) {
            graphics.setColor(6507982);
            graphics.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 8, 8);
            graphics.setColor(15194045);
            graphics.drawRoundRect(boxX, boxY, boxWidth, boxHeight, 8, 8);
            graphics.setColor(16777215);
            graphics.drawString("是否需要声音?", boxX + 23, boxY + 10, 20);
            Rect c = new Rect(0, screenHeight - 20, 20, 20);
            graphics.setColor(6507982);
            graphics.fillRoundRect(c.x, c.y, c.width, c.height, 8, 8);
            graphics.setColor(15194045);
            graphics.drawRoundRect(c.x, c.y, c.width, c.height, 8, 8);
            graphics.setColor(16777215);
            graphics.drawString("是", c.x + 4, c.y + 6, 20);
            Rect d = new Rect(screenWidth - 20, screenHeight - 20, 20, 20);
            graphics.setColor(6507982);
            graphics.fillRoundRect(d.x, d.y, d.width, d.height, 8, 8);
            graphics.setColor(15194045);
            graphics.drawRoundRect(d.x, d.y, d.width, d.height, 8, 8);
            graphics.setColor(16777215);
            graphics.drawString("否", d.x + 4, d.y + 6, 20);
         }
      }
   }

   protected void drawMainMenu(Graphics graphics) {
      drawBackground(graphics);
      graphics.drawImage(img2006, (screenWidth - img2006.getWidth()) / 2, 190, 20);
      // With menuMode 1, the 5 entries sit at y 33 to 133. Otherwise 6 entries sit at y 22 to 132.
      // The sixth strip, at imgMain row 110, is shown only when menuMode is not 1. The sub-screens
      // reuse these strips as titles: level select uses row 22, help row 44, sound row 66 and
      // special mode row 110.
      int top = menuMode == 1 ? 33 : 22;
      int spacing = menuMode == 1 ? 25 : 22;
      for (int i = 0; i < 6 - menuMode; ++i) {
         if (resumable != 0 && i == 0) {
            // In imgMain, entry i sits at row i*22. The left 66-pixel column is normal and the
            // right column is highlighted. Row 132 is the alternate entry-0 image used while
            // resumable is set.
            GraphicsUtil.drawClipped(graphics, imgMain, 77, top + i * spacing, 0, 132, 66, 22);
         } else {
            GraphicsUtil.drawClipped(graphics, imgMain, 77, top + i * spacing, 0, i * 22, 66, 22);
         }
      }
      // The flag sits 7 pixels into the cursor row, just left of the entries. The highlighted
      // column is then drawn over the cursor row, replacing the normal strip drawn in the loop.
      graphics.drawImage(imgFlag, 71, top + 7 + cursorPosition * spacing, 20);
      if (resumable != 0 && cursorPosition == 0) {
         GraphicsUtil.drawClipped(graphics, imgMain, 77, top + cursorPosition * spacing, 66, 132, 66, 22);
      } else {
         GraphicsUtil.drawClipped(graphics, imgMain, 77, top + cursorPosition * spacing, 66, cursorPosition * 22, 66, 22);
      }
   }

   /**
    * Text rows are drawn from x 20, y 41 in white. The caller must have run wrapText so that
    * curText and mTxtDrawRow hold the help rows.
    */
   protected void drawHelpScreen(Graphics graphics) {
      drawBackgroundTiles(graphics);
      drawGrid(graphics);
      GraphicsUtil.drawClipped(graphics, imgMain, 54, 11, 0, 44, 66, 22);
      graphics.setColor(16777215);
      drawTextLines(graphics, 20, 41);
      drawRightButton(graphics);
      // The arrows blink with the parity of menuTicks. A 6-row clip picks one arrow from the
      // stacked imgUpdown: rows 0-5 for up, and rows from 5 down for down, because the image is
      // drawn 5 pixels above the clip.
      if (canScrollUp() && menuTicks % 2 == 0) {
         graphics.setClip(85, 31, 7, 6);
         graphics.drawImage(imgUpdown, 85, 31, 20);
      }
      if (canScrollDown() && menuTicks % 2 == 0) {
         graphics.setClip(85, 175, 7, 6);
         graphics.drawImage(imgUpdown, 85, 170, 20);
      }
   }

   protected void drawLevelSelect(Graphics graphics) {
      drawBackgroundTiles(graphics);
      drawGrid(graphics);
      GraphicsUtil.drawClipped(graphics, imgMain, 54, 11, 0, 22, 66, 22);
      // The label box is centred on the screen (999) and shows selection as the stage number. The
      // arrows are drawn 3 pixels lower so they line up with the box text.
      int boxY = (screenHeight - fontHeight - 8) / 2;
      drawLabelBox(graphics, 999, boxY, "第 " + selection + " 关", 0, 0);
      boxY += 3;
      // The left arrow rests at x 28 and the right arrow at 176 - 28 - 17 = 131.
      int leftX = (screenWidth - 120) / 2;
      int rightX = screenWidth - leftX - 17;
      if (scrollDir == 1) {
         // This offset cycles 0,1,2,3,2,1 for animFrame 0..5, giving the arrows a bounce. Larger
         // values push the arrow the other way.
         leftX -= animFrame < 4 ? animFrame : 6 - animFrame;
      } else if (scrollDir == 2) {
         rightX += animFrame < 4 ? animFrame : 6 - animFrame;
      }
      // imgArrow holds two 17-pixel-wide frames. The left arrow draws at its own x and shows the
      // first frame. The right arrow draws 17 pixels to the left, so its clip shows the second
      // frame.
      graphics.setClip(leftX, boxY, 17, 15);
      graphics.drawImage(imgArrow, leftX, boxY, 20);
      graphics.setClip(rightX, boxY, 17, 15);
      graphics.drawImage(imgArrow, rightX - 17, boxY, 20);
      drawRightButton(graphics);
      drawLeftButton(graphics);
   }

   /**
    * Draws the two options in their button frames, with an arrow pointing at the one in selection.
    * The arrow uses imgArrow's second frame, drawn 20 pixels left of a base x that is pulled
    * further left by the 0,1,2,3,2,1 bounce. Each imgFont2 label is taken from column 30 when
    * selected and column 0 otherwise. The first option comes from row 0 and the second from row
    * 41.
    */
   protected void drawSoundMenu(Graphics graphics) {
      drawBackgroundTiles(graphics);
      GraphicsUtil.drawClipped(graphics, imgMain, 54, 11, 0, 66, 66, 22);
      selection %= 2;
      int[] arrowXs = {40, 76};
      int[] arrowYs = {65, 129};
      animFrame = menuTicks % 6;
      int arrowX = arrowXs[selection] - (animFrame < 4 ? animFrame : 6 - animFrame);
      int arrowY = arrowYs[selection];
      GraphicsUtil.drawClipped(graphics, imgArrow, arrowX - 20, arrowY, 17, 0, 17, 15);
      GraphicsUtil.drawClipped(graphics, imgSoundButton, 46, 50, 0, 0, 44, 46);
      GraphicsUtil.drawClipped(graphics, imgFont2, 52, 54, (selection == 0) ? 30 : 0, 0, 30, 41);
      GraphicsUtil.drawClipped(graphics, imgSoundButton, 82, 113, 0, 0, 44, 46);
      GraphicsUtil.drawClipped(graphics, imgFont2, 88, 116, (selection == 1) ? 30 : 0, 41, 30, 41);
      drawRightButton(graphics);
      drawLeftButton(graphics);
   }

   /**
    * Uses the same layout and arithmetic as drawSoundMenu, with the title strip from imgMain row
    * 110. The reversed conditionals still pick column 30 for the selected option.
    */
   protected void drawSpecialModeMenu(Graphics g) {
      drawBackgroundTiles(g);
      GraphicsUtil.drawClipped(g, imgMain, 54, 11, 0, 110, 66, 22);
      selection %= 2;

      int[] arrowXs = {40, 76};
      int[] arrowYs = {65, 129};
      animFrame = menuTicks % 6;

      int arrowX = arrowXs[selection] - (animFrame < 4 ? animFrame : 6 - animFrame);
      int arrowY = arrowYs[selection];
      GraphicsUtil.drawClipped(g, imgArrow, arrowX - 20, arrowY, 17, 0, 17, 15);

      GraphicsUtil.drawClipped(g, imgSoundButton, 46, 50, 0, 0, 44, 46);
      GraphicsUtil.drawClipped(g, imgFont2, 52, 54, selection != 0 ? 0 : 30, 0, 30, 41);
      GraphicsUtil.drawClipped(g, imgSoundButton, 82, 113, 0, 0, 44, 46);
      GraphicsUtil.drawClipped(g, imgFont2, 88, 116, selection != 1 ? 0 : 30, 41, 30, 41);
      drawRightButton(g);
      drawLeftButton(g);
   }

   /**
    * Draws a solid backdrop, then the controller's scene, then any flash or end-of-game screen
    * over it.
    */
   protected void drawGameScreen(Graphics graphics) {
      drawSolidBackground(graphics);
      controller.draw(graphics);
      if (flashTimer > 0) {
         flashTimer--;
      } else {
         flashTimer = 0;
      }
      // red flash on every second frame while the timer runs
      if (flashTimer > 0 && flashTimer % 2 == 0) {
         graphics.setColor(16711680);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
      }
      // Game over wins over the win banner. Both cover the scene with black, and the win banner
      // shows only while startStage is false.
      if (isGameOver) {
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         drawText(graphics, "是否继续?", (screenWidth - font.stringWidth("是否继续?")) / 2, (screenHeight - font.getHeight()) / 2, 38655, 15198183);
         drawText(graphics, "是", 0, screenHeight - font.getHeight() - 4, 38655, 15198183);
         drawText(graphics, "否", screenWidth - font.stringWidth("否"), screenHeight - font.getHeight() - 4, 38655, 15198183);
      } else if (!startStage && win) {
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         drawText(graphics, "恭 喜 通 关", (screenWidth - font.stringWidth("恭 喜 通 关")) / 2, (screenHeight - font.getHeight()) / 2, 38655, 15198183);
      }
   }

   public void paint(Graphics graphics) {
      // While the thread waits for a key or is in its game-over phase, it paints the whole frame
      // itself, and none of the translation, clipping or black strips below apply.
      if (gameThread.waitingForKey || gameThread.isGameOver) {
         gameThread.paint(graphics);
         return;
      }
      // Content is shifted 7 pixels down. The two black strips painted at the end use the same
      // translated coordinates: they cover the 7 rows above y 0 and 9 rows from y 204, which hides
      // the last 4 rows of the 208-pixel layout.
      graphics.translate(0, 7);
      graphics.setFont(font);
      if (transitionID != 3) {
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
      }
      switch (state) {
         case -3: {
            drawIntroLogo(graphics);
            break;
         }
         case -2: {
            drawTitleBox(graphics);
            break;
         }
         case -1: {
            drawSplash(graphics);
            break;
         }
         case -4: {
            drawStartScreen(graphics);
            break;
         }
         case 0: {
            drawLoading(graphics);
            break;
         }
         case 3: {
            drawMainMenu(graphics);
            break;
         }
         case 8:
         case 9: {
            drawHelpScreen(graphics);
            break;
         }
         case 7: {
            drawLevelSelect(graphics);
            break;
         }
         case 10: {
            drawSoundMenu(graphics);
            break;
         }
         case 12: {
            drawSpecialModeMenu(graphics);
            break;
         }
         case 1: {
            drawGameScreen(graphics);
            break;
         }
      }
      // Drawn after the state's content, so the wipe bars cover it.
      if (transitionID != 0) {
         drawOverlay(graphics);
      }
      if (gamePaused) {
         graphics.setClip(0, 0, screenWidth, screenHeight);
         // Six by seven 32-pixel tiles cover 192x224 pixels, enough for the whole screen. The
         // pause image is then centred on top.
         for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 7; ++j) {
               graphics.drawImage(imgPause2, i * 32, j * 32, 20);
            }
         }
         graphics.drawImage(imgPause, screenWidth / 2 - imgPause.getWidth() / 2, screenHeight / 2 - imgPause.getHeight() / 2, 20);
      }
      graphics.setClip(0, -7, screenWidth, 7);
      graphics.setColor(0);
      graphics.fillRect(0, -7, screenWidth, 7);
      graphics.setClip(0, 204, screenWidth, 9);
      graphics.setColor(0);
      graphics.fillRect(0, 204, screenWidth, 9);
   }

   /**
    * The raw codes -6, -7 and -5 are handled before game actions, as left soft key, right soft key
    * and fire. Of these, only -5 also sets a held flag. Every other code goes through
    * getGameAction first, and positive codes are then also matched against the numeric and
    * star/pound keys.
    */
   public void keyPressed(int keyCode) {
      anyKeyPressed = 1;
      if (keyCode == -6) {
         leftSoftPressed = 1;
      } else if (keyCode == -5) {
         firePressed = 1;
         fireHeld = 1;
      } else if (keyCode == -7) {
         rightSoftPressed = 1;
      } else {
         switch (getGameAction(keyCode)) {
            case UP: {
               upHeld = 1;
               upPressed = 1;
               break;
            }
            case LEFT: {
               leftHeld = 1;
               leftPressed = 1;
               break;
            }
            case RIGHT: {
               rightHeld = 1;
               rightPressed = 1;
               break;
            }
            case DOWN: {
               downHeld = 1;
               downPressed = 1;
               break;
            }
            case FIRE: {
               fireHeld = 1;
               firePressed = 1;
               break;
            }
            default:
               break;
         }
         if (keyCode > 0) {
            switch (keyCode) {
               case KEY_POUND: {
                  poundPressed = 1;
                  break;
               }
               case KEY_STAR: {
                  starPressed = 1;
                  break;
               }
               case KEY_NUM0: {
                  key0Pressed = 1;
                  key0Held = 1;
                  break;
               }
               case KEY_NUM1: {
                  key1Pressed = 1;
                  key1Held = 1;
                  break;
               }
               case KEY_NUM3: {
                  key3Pressed = 1;
                  key3Held = 1;
                  break;
               }
               case KEY_NUM7: {
                  key7Pressed = 1;
                  key7Held = 1;
                  break;
               }
               case KEY_NUM9: {
                  key9Pressed = 1;
                  key9Held = 1;
                  break;
               }
               default:
                  break;
            }
         }
      }
      // Any key press during unpaused play starts controller.sound, unless the thread is waiting
      // for a key or in game over.
      if (state == 1 && !gamePaused && !gameThread.isGameOver && !gameThread.waitingForKey) {
         controller.sound.play();
      }
   }

   /**
    * Code 20 clears fireHeld directly, and every other code is mapped through getGameAction.
    * Numeric held flags are then cleared for positive codes. Pressed flags and the soft keys are
    * left for clearKeyStates.
    */
   public void keyReleased(int keyCode) {
      if (keyCode == 20) {
         fireHeld = 0;
      } else {
         switch (getGameAction(keyCode)) {
            case UP: {
               upHeld = 0;
               break;
            }
            case LEFT: {
               leftHeld = 0;
               break;
            }
            case RIGHT: {
               rightHeld = 0;
               break;
            }
            case DOWN: {
               downHeld = 0;
               break;
            }
            case FIRE: {
               fireHeld = 0;
               break;
            }
            default:
               break;
         }
      }
      if (keyCode > 0) {
         switch (keyCode) {
            case KEY_NUM0: {
               key0Held = 0;
               break;
            }
            case KEY_NUM1: {
               key1Held = 0;
               break;
            }
            case KEY_NUM3: {
               key3Held = 0;
               break;
            }
            case KEY_NUM7: {
               key7Held = 0;
               break;
            }
            case KEY_NUM9: {
               key9Held = 0;
               break;
            }
            default:
               break;
         }
      }
      // Any release during unpaused play stops the sound, even while another key is still held.
      if (state == 1 && !gamePaused) {
         controller.sound.stop();
      }
   }

   /**
    * Clears only the one-shot pressed flags; held flags stay until their key is released or the
    * canvas is shown again.
    */
   public void clearKeyStates() {
      anyKeyPressed = 0;
      upPressed = 0;
      downPressed = 0;
      leftPressed = 0;
      rightPressed = 0;
      leftSoftPressed = 0;
      firePressed = 0;
      rightSoftPressed = 0;
      key1Pressed = 0;
      key3Pressed = 0;
      key0Pressed = 0;
      key7Pressed = 0;
      key9Pressed = 0;
      starPressed = 0;
      poundPressed = 0;
   }

   /**
    * Held flags are cleared too, because releases that happened while the canvas was hidden never
    * reached keyReleased.
    */
   public void showNotify() {
      isFrontGround = true;
      clearKeyStates();
      upHeld = 0;
      downHeld = 0;
      leftHeld = 0;
      rightHeld = 0;
      fireHeld = 0;
      key1Held = 0;
      key3Held = 0;
      key0Held = 0;
      key7Held = 0;
      key9Held = 0;
   }

   public void hideNotify() {
      isFrontGround = false;
      clearKeyStates();
      // The game is paused only during the canvas's own play, not while the thread is in its
      // key-waiting or game-over phase.
      if (!gameThread.waitingForKey && !gameThread.isGameOver) {
         pauseGame();
      }
   }

   /**
    * Stops both the background music and controller.sound. Held flags are cleared so no movement
    * stays latched through the pause; pressed flags are left as they are.
    */
   public void pauseGame() {
      gameThread.bgMusic.stop();
      gamePaused = true;
      upHeld = 0;
      downHeld = 0;
      leftHeld = 0;
      rightHeld = 0;
      fireHeld = 0;
      key1Held = 0;
      key3Held = 0;
      key0Held = 0;
      key7Held = 0;
      key9Held = 0;
      controller.sound.stop();
   }

   /**
    * Defaults are set first, so a missing record or a read error leaves names as "----" and values
    * as 0. A failure leaves unlockedStage and the saved fields unchanged.
    */
   public void loadRecord() {
      for (int i = 0; i < recordValues.length; ++i) {
         recordValues[i] = 0;
         recordNames[i] = "----";
      }
      try {
         // The second argument creates the store if it does not exist. In that case there is no
         // record and the defaults stay in place.
         RecordStore open = RecordStore.openRecordStore("ShangHaiTanV600", true);
         RecordEnumeration enumerateRecords = open.enumerateRecords(null, null, true);
         if (enumerateRecords.hasNextElement()) {
            byte[] record = open.getRecord(enumerateRecords.nextRecordId());
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
            // Values are read in the order saveRecord writes them: an int, an int, then a boolean.
            unlockedStage = dataInputStream.readInt();
            savedMenuMode = dataInputStream.readInt();
            savedSound = dataInputStream.readBoolean();
         }
         enumerateRecords.destroy();
         open.closeRecordStore();
      } catch (Exception ex) {
         ex.printStackTrace();
         System.out.println("error in loadRmsData--" + ex.toString());
      }
   }

   /**
    * Writes savedMenuMode and savedSound, not menuMode and soundOn, so the live values must be
    * copied into the saved ones first for a change to persist. Any failure is only printed.
    */
   public void saveRecord() {
      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         DataOutputStream dataOutputStream = new DataOutputStream(out);
         dataOutputStream.writeInt(unlockedStage);
         dataOutputStream.writeInt(savedMenuMode);
         dataOutputStream.writeBoolean(savedSound);
         byte[] byteArray = out.toByteArray();
         RecordStore open = RecordStore.openRecordStore("ShangHaiTanV600", true);
         RecordEnumeration enumerateRecords = open.enumerateRecords(null, null, true);
         enumerateRecords.reset();
         // A record is added only when the store is empty, so the store never holds more than one
         // record, and loadRecord's read finds this one.
         if (enumerateRecords.hasNextElement()) {
            open.setRecord(enumerateRecords.nextRecordId(), byteArray, 0, byteArray.length);
         } else {
            open.addRecord(byteArray, 0, byteArray.length);
         }
         enumerateRecords.destroy();
         open.closeRecordStore();
      } catch (Exception ex) {
         ex.printStackTrace();
         System.out.println("error in storeData--" + ex.toString());
      }
   }

   /**
    * An x of 999 centres the panel. A one-pixel black border surrounds a fill whose colour depends
    * on type 1. An inner outline follows, then four 8x8 corner clips. The right corners draw
    * imgKuang 8 pixels further left and the bottom corners 8 pixels higher, so each corner shows a
    * different 8-pixel quarter of the image.
    */
   private void drawPanel(Graphics g, int xPos, int yPos, int width, int height, int type) {
      if (xPos == 999) {
         xPos = (screenWidth - width) / 2;
      }
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(0x000000);
      g.fillRect(xPos, yPos, width, height);
      g.setColor(546683);
      if (type == 1) {
         g.setColor(805478);
      }
      g.fillRect(xPos + 1, yPos + 1, width - 2, height - 2);
      g.setColor(9479345);
      g.drawRect(xPos + 1, yPos + 1, width - 2 - 1, height - 2 - 1);
      g.setClip(xPos, yPos, 8, 8);
      g.drawImage(imgKuang, xPos, yPos, 20);
      g.setClip(xPos + width - 8, yPos, 8, 8);
      g.drawImage(imgKuang, xPos + width - 8 - 8, yPos, 20);
      g.setClip(xPos, yPos + height - 8, 8, 8);
      g.drawImage(imgKuang, xPos, yPos + height - 8 - 8, 20);
      g.setClip(xPos + width - 8, yPos + height - 8, 8, 8);
      g.drawImage(imgKuang, xPos + width - 8 - 8, yPos + height - 8 - 8, 20);
   }

   /**
    * Sizes the box to the text plus 10 pixels of padding on each side. Type 1 treats xPos as the
    * right edge. That shift happens before the 999 check, so type 1 with 999 does not centre. The
    * text is drawn with the default black outline and white fill.
    */
   private void drawLabelBox(Graphics g, int xPos, int yPos, String str, int type, int colorType) {
      g.setClip(0, 0, screenWidth, screenHeight);
      int boxWidth = font.stringWidth(str) + 20;
      int boxHeight = fontHeight + 8;
      if (type == 1) {
         xPos -= boxWidth;
      }
      if (xPos == 999) {
         xPos = (screenWidth - boxWidth) / 2;
      }
      drawPanel(g, xPos, yPos, boxWidth, boxHeight, colorType);
      drawText(g, str, xPos + 10, yPos + 6);
   }

   private void drawSolidBackground(Graphics g) {
      g.setColor(9344768);
      g.fillRect(0, 0, screenWidth, screenHeight);
   }

   private void drawBackground(Graphics g) {
      g.drawImage(imgLogoBack, 0, 0, 0);
   }

   /**
    * Eleven 16-pixel steps span the 176-pixel width. The 2006 image is centred 6 pixels above the
    * bottom edge.
    */
   private void drawBackgroundTiles(Graphics g) {
      for (int i = 0; i < 11; i++) {
         g.drawImage(imgBack2, 16 * i, 0, 0);
      }
      g.drawImage(img2006, (screenWidth - img2006.getWidth()) / 2, screenHeight - img2006.getHeight() - 6, 20);
   }

   /**
    * A 4x4 block of imgBack3 at a 32-pixel pitch starts at (16, 40). An extra column at x 128, an
    * extra row at y 140 and one tile at their corner are drawn after it.
    */
   private void drawGrid(Graphics g) {
      for (int col = 0; col < 4; col++) {
         for (int row = 0; row < 4; row++) {
            g.drawImage(imgBack3, 16 + 32 * col, 40 + 32 * row, 0);
         }
      }
      for (int i = 0; i < 4; i++) {
         g.drawImage(imgBack3, 128, 40 + 32 * i, 0);
      }
      for (int i = 0; i < 4; i++) {
         g.drawImage(imgBack3, 16 + 32 * i, 140, 0);
      }
      g.drawImage(imgBack3, 128, 140, 0);
   }

   /**
    * Uses the first 41-pixel cell of imgButtonBack and the second 31-pixel label cell of imgFont1,
    * while drawLeftButton uses the opposite cells. The label's y of 185 is fixed, but the back's y
    * follows its image height.
    */
   private void drawRightButton(Graphics g) {
      GraphicsUtil.drawClipped(g, imgButtonBack, 135, screenHeight - imgButtonBack.getHeight() - 5, 0, 0, 41, 22);
      GraphicsUtil.drawClipped(g, imgFont1, 142, 185, 31, 0, 31, 16);
   }

   private void drawLeftButton(Graphics g) {
      GraphicsUtil.drawClipped(g, imgButtonBack, 0, screenHeight - imgButtonBack.getHeight() - 5, 41, 0, 41, 22);
      GraphicsUtil.drawClipped(g, imgFont1, 3, 185, 0, 0, 31, 16);
   }
}
