/*
 * Drives the game's non-gameplay screens as one state machine held in the int field state: loading
 * bar, intro, main and pause menus, new-or-continue choice, story, instructions, key map, high
 * scores, credits, game over and score submission. paint recomputes the shared layout values in
 * MenuText from the canvas size, keeps the looping background tune in step with the session's
 * soundState, then draws whatever screen state names. keyPressed moves between states, edits the
 * high-score table and saved game in midlet.session, and hands the display to the game canvas or
 * the score forms. Images load in the constructor, are dropped by releaseImages before play, and
 * are reloaded lazily by the screens that draw them.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Paged screens share the page field with drawScrollList, which clamps it on each paint, so key
 * handlers can step it freely or reset it to 0.
 */
public final class MenuCanvas extends Canvas {
	private GMIDlet midlet;
	/**
	 * Counts paints from 0 to 2000 and then wraps; the loading screen uses its parity to advance
	 * the bar every second paint.
	 */
	private int frameCounter;
	private int loadBarOffset;
	private Image btnImage;
	private Image mapImage;
	private Image hintImage;
	private Image introImage;
	public Image menuImage;
	private Image loadingImage;
	private Image lockImage;
	private Image keyImage;
	
	/**
	 * Page of the current scrolling text; 0 is a reset value that drawScrollList raises to 1 on
	 * the next paint.
	 */
	int page=0;
	/**
	 * Reused per screen: loading-bar progress in state 1000 and the animation clock of the key map
	 * in state 1006; most key presses reset it to 0.
	 */
	private int tickCounter;
	/**
	 * 0 when the story, instructions and map are reached through starting a new game, 1 when they
	 * are opened from the main menu; it picks the soft-key labels and whether # on the map starts
	 * play or loops back to the story.
	 */
	public int mode =0;
	/**
	 * Screen code read by paint and keyPressed; starts at 1000, the loading screen.
	 */
	public int state = 1000;
	/**
	 * Shared by the main menu and the new-or-continue screen, so entering either keeps the
	 * highlight from the other.
	 */
	public int selectedIndex;
	/**
	 * Highlighted row of the pause menu, kept apart from selectedIndex.
	 */
	private int optionIndex;
	public Player bgPlayer;
	private Image fireImage;
	private boolean showingNotify;
	private int panelHalfWidth;
	private int panelTop;
	private int columnOffset;
	private int rowHeight;
	private Player winPlayer;
	
	
	public String[] nameLetters= {"A", "B", "C", "D", "E"};
	public int[] nameLetterIndexes = new int[5];
	/**
	 * Loads every image in one try block, so the first failing load leaves it and all later images
	 * null; the screens that reload lazily recover those, the others draw with null.
	 */
	public MenuCanvas( GMIDlet midlet) {
		super();
		this.setFullScreenMode(true);
		this.midlet = midlet;
		
		try {
			mapImage = Image.createImage("/map.png");
			hintImage = Image.createImage("/hint.png");
			keyImage = Image.createImage("/key.png");
			lockImage = Image.createImage("/lock.png");
			fireImage = Image.createImage("/fire.png");
			loadingImage = Image.createImage("/loading.png");
			introImage = Image.createImage("/intro.png");
			menuImage = Image.createImage("/menu.png");
			this.btnImage = Image.createImage("/btn.png");
			
		} catch (Exception e) {
			System.out.println("loadingImageForIntro is error...........");
		}
	
	}
	/**
	 * Drops the menu-side images and asks for a collection so memory is free before the game
	 * canvas loads its own; intro and loading images are not touched here. Main menu, map and
	 * buttons reload theirs on demand, so calling this before returning to a menu is harmless.
	 */
	private void releaseImages()
	{
		if (mapImage != null) {
			mapImage = null;
		}
		if (hintImage != null) {
			hintImage = null;
		}
		
		if (keyImage != null) {
			keyImage = null;
		}
		if (lockImage != null) {
			lockImage = null;
		}
		if (fireImage != null) {
			fireImage = null;
		}
		if (menuImage != null) {
			menuImage = null;
		}
		if (btnImage != null) {
			btnImage = null;
		}
		System.gc();
		
		
	}
	
	/**
	 * Draws one button per item, centred on MenuText.centerX and 25 px apart from startY; with
	 * startY 70 and seven items the centres fall at 70, 95 … 220. The selected entry uses
	 * fontBoldAlt, the rest fontBold.
	 */
	private void drawButtons(Graphics g, String[] items, int selected, int startY) {
        if (btnImage == null) {
            try {
                btnImage = Image.createImage("/btn.png");
            } catch (Exception e) {
            }
        }

        int x = MenuText.centerX;

        for (int i = 0; i < items.length; i++) {
            int y = startY + i * 25;

            g.drawImage(btnImage, x, y, MenuText.anchorCenter);
            
            if (i == selected) {
                midlet.fontBoldAlt.drawString(g, items[i], x, y, MenuText.anchorCenter);
                
            } else {
                midlet.fontBold.drawString(g, items[i], x, y, MenuText.anchorCenter);
            }
        }
    }

    
	/**
	 * Redraws the screen named by state; layout and music are refreshed first because the canvas
	 * size and soundState can change between paints.
	 */
	public final void paint(final Graphics g) {
		MenuText.screenWidth=getWidth();
		MenuText.screenHeight=getHeight();
		MenuText.centerX=MenuText.screenWidth/2;
		MenuText.centerY=MenuText.screenHeight / 2;
		// Offsets from a 240 x 320 reference screen: a 176 x 208 canvas gives menuCursor
		// |176-240|/2 = 32 and menuOffset -|208-320|/2 = -56.
		MenuText.menuCursor=Math.abs(MenuText.screenWidth-240)/2;
		MenuText.menuOffset=-Math.abs(MenuText.screenHeight-320)/2;
		if(frameCounter<2000) {
			frameCounter++;
		}else {
			frameCounter=0;
		}
		g.setColor(0xffffff);
        g.fillRect(0, 0, MenuText.screenWidth,MenuText.screenHeight );
       
		// Loading and game over are left out: the loading screen plays nothing, and game over uses
		// the win tune below instead of the background music.
		if (state!=1000&&state!=1011) {
			setMusicPlaying(midlet.session.soundState);
		}
		// The win tune is created once, loops while game over shows, and follows soundState the
		// same way the background music does. Leaving game over with # stops it.
		if(state==1011) {
			int m = midlet.session.soundState;
			try {
				if (winPlayer == null) {
					winPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/win.mid"), "audio/midi");
					winPlayer.prefetch();
					winPlayer.realize();
					winPlayer.setLoopCount(-1);
				}
				if (winPlayer != null) {
					if (m == 0) {
						winPlayer.start();
					} else {
						winPlayer.stop();
					}
				}
			} catch (Exception e) {
			}
		}
		switch (state) {
		        
			case 1000: // loading
				// The bar sits 20 px below the bottom edge of the centred loading image.
				loadBarOffset = 20;
				g.drawImage(loadingImage, MenuText.screenWidth >>> 1, MenuText.screenHeight >>> 1,MenuText.anchorCenter);
				// tickCounter rises every second paint; while it is at most 22 the bar grows 5 px
				// per step, reaching 110 px inside the 111 px outline.
				if(frameCounter%2==0) {tickCounter++;}
				if (tickCounter <= 22) {
					g.setColor(0, 0, 0);
					g.drawRect(MenuText.centerX - loadingImage.getWidth() / 4, MenuText.centerY + loadingImage.getHeight()/2+loadBarOffset, 111, 8);
					g.setColor(255, 0, 0);
					g.fillRect(MenuText.centerX - loadingImage.getWidth() / 4+1, MenuText.centerY +loadingImage.getHeight()/2+loadBarOffset+1, tickCounter * 5, 7);

				    
				} else {
					// At tick 23 the loading image is freed for good and the intro shows; no later
					// code reloads it.
					tickCounter = 0;
					if (loadingImage != null) {
						loadingImage = null;
						System.gc();
					}
					state = 1001;
				}
				break;
		 case 1001: // intro
			// Stays on the intro until key 5 or the centre key moves to the main menu.
			g.drawImage(introImage, 0, 0,MenuText. anchorTopLeft);
			break;
		 case 1002: // main menu
			
			 // menuImage may have been nulled by releaseImages after play, so it is reloaded here.
			 if (menuImage == null) {
	                try {
	                    menuImage = Image.createImage("/menu.png");
	                } catch (Exception e) {
	                }
	            }

	            g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
	            drawButtons(g, MenuText.mainMenuItems, selectedIndex, 70);

	              // The label is written after the buttons are drawn, so a change shows on the
	              // following paint; soundState 0 means music plays.
	              if (midlet.session.soundState == 0) {
	                MenuText.mainMenuItems[2] = "SOUND ON";
	            } else {
	                MenuText.mainMenuItems[2] = "SOUND OFF";
	            }

			break;
		  case 1003: // pause menu
			 if (menuImage == null) {
	                try {
	                    menuImage = Image.createImage("/menu.png");
	                } catch (Exception e) {
	                }
	            }
	            g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
	            drawButtons(g, MenuText.pauseMenuItems, optionIndex, 80);
		        break;
		  case 1004: // new game or continue
			  
			 // Set on the game canvas side; when it is true this screen is skipped and play
			 // resumes, clearing paused so the game runs again.
			 if (midlet.gameCanvas.exiting ) {
				  	midlet.gameCanvas.exiting = false;
		           midlet.gameCanvas.paused = false;
		           midlet.display.setCurrent(midlet.gameCanvas);
		           return;
		        }
		        if (menuImage == null) {
		            try {
		                menuImage = Image.createImage("/menu.png");
		            } catch (Exception e) {}
		        }
		        
		        g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
		        drawButtons(g, MenuText.newOrContinueItems, selectedIndex, 80);

			break;
		  case 1005: // instructions
			 g.setColor(0,0,0);
			 g.fillRect(0, 0,MenuText. screenWidth,MenuText. screenHeight);
			 // Instructions use 8 lines per page, 25 px apart from y 30, in fontRegularAlt on
			 // black.
			 drawScrollList(g,  MenuText.instructionsLines, 30, 8, 25,1);
			 // From the new-game path only Next is offered; from the main menu * also returns to
			 // the menu.
			 if(mode==0) {
				 midlet.fontRegular.drawString(g, "Next(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			 }
			 else {
				 midlet.fontRegular.drawString(g, "Menu(*)", 2, MenuText.screenHeight-20, MenuText.anchorTopLeft);
				 midlet.fontRegular.drawString(g, "Next(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			 }
			break;
		  case 1006: // map with key hints
			  
			  // Each image is reloaded only if missing; one failure skips the rest of the block,
			  // and the screen is still drawn.
			  try {
				if (mapImage == null) {
					mapImage = Image.createImage("/map.png");
				}
				if (hintImage == null) {
					hintImage = Image.createImage("/hint.png");
				}
				if (keyImage == null) {
					keyImage = Image.createImage("/key.png");
				}
				if (lockImage == null) {
					lockImage = Image.createImage("/lock.png");
				}
				}catch (Exception e) {}
			 g.setColor(0,0,0);
			 g.fillRect(0, 0,MenuText. screenWidth,MenuText. screenHeight);
			 g.drawImage(mapImage, 55, 65, MenuText.anchorTopLeft);
			 
			 
			 g.drawImage(hintImage, 55, 105, MenuText.anchorTopLeft);
			 g.drawImage(hintImage, 186, 107, MenuText.anchorTopLeft);
			 g.drawImage(hintImage, 120, 154, MenuText.anchorTopLeft);
			 // Advances once per paint and drives the timed captions and lock blinking below; #
			 // resets it.
			 tickCounter++;
			 
			 // Caption timeline by tick: 5 to 24 the map hint, 26 to 44 the first two-line
			 // message, 45 onward the second; at tick 25 only the key and locks appear.
			 if(tickCounter >= 5 && tickCounter <25) {
				
				 midlet.fontRegularAlt.drawString(g,"Press key 0 to see the map." ,MenuText.centerX,25, MenuText.anchorTopCenter);
				 
				
			 }
			 else if(tickCounter >= 25) {
				 if(tickCounter>25 && tickCounter<45) {
				 midlet.fontRegularAlt.drawString(g,"Diffuse the three keys to get access",MenuText.centerX,12 , MenuText.anchorTopCenter);
				 midlet.fontRegularAlt.drawString(g,"to the secret hideouts.",MenuText.centerX,27 , MenuText.anchorTopCenter);
				 }
				 else if(tickCounter>= 45) {
				 	midlet.fontRegularAlt.drawString(g,"The area where the keys are hidden are " ,MenuText.centerX,12 , MenuText.anchorTopCenter);
					 midlet.fontRegularAlt.drawString(g,"shown below in highlighted color.",MenuText.centerX,27 , MenuText.anchorTopCenter);
				 }
				 g.drawImage(keyImage, ( MenuText.screenWidth-keyImage.getWidth() )-5,30, MenuText.anchorTopLeft);
				 // blink the locks
				 if(tickCounter<=25 || (tickCounter>=30 && tickCounter<=35) || (tickCounter>=40 && tickCounter<=45) || (tickCounter>=50)) {
					 g.drawImage(lockImage, 202, 181, MenuText.anchorTopLeft);
					 g.drawImage(lockImage, 164,  105, MenuText.anchorTopLeft);
					 g.drawImage(lockImage, 107,  181, MenuText.anchorTopLeft);
				 }
			 }
			 // In mode 0 # starts the game; in mode 1 # goes back to the story.
			 if(mode==0) {
				 midlet.fontRegular.drawString(g, "Start(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			 }else {
				 midlet.fontRegular.drawString(g, "Menu(*)", 2, MenuText.screenHeight-20, MenuText.anchorTopLeft);
				 midlet.fontRegular.drawString(g, "Previous(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			 }

			break;
		  case 1008: // high scores
			 // Table layout: a 184 px wide panel centred on screen, a header row at y 80 and five
			 // 25 px rows below it.
			 panelHalfWidth = 92;
			 panelTop = 80;
			 columnOffset = 45;
			 rowHeight = 25;
			 g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
			 
			    // Six alternating 25 px stripes from y 67 (panelTop - 13) cover the header and
			    // five ranks; the white divider splits rank from score.
			    for (int i = 0; i < 3; i++) {

			        g.setColor(0x3E3E3E);
			        g.fillRect(MenuText.centerX - panelHalfWidth,panelTop - 13 + rowHeight * 2 * i,panelHalfWidth * 2,rowHeight);
			        g.setColor(0x2A2A2A);
			        g.fillRect(MenuText.centerX - panelHalfWidth,panelTop - 13 + rowHeight * (1 + 2 * i),panelHalfWidth * 2,rowHeight);

			    }
			    g.setColor(0xffffff);
			    g.fillRect(MenuText.centerX,panelTop - 11,1,148);
			    
			    midlet.fontRegular.drawString(g, "Rank",MenuText.centerX - columnOffset,panelTop,MenuText.anchorCenter);  
			    midlet.fontRegular.drawString(g, "Score",MenuText.centerX + columnOffset,panelTop,MenuText.anchorCenter);  
			    for (int i = 0; i < 5; i++) {

			        String text = null;

			        // An entry of 0 counts as empty and shows as "---".
			        if (midlet.session.stats[i] == 0) {
			            text = "---";
			        } else {
			            text = String.valueOf(midlet.session.stats[i]);
			        }

			        String rank = String.valueOf(i + 1);

			        midlet.fontRegular.drawString(g,rank,MenuText.centerX - columnOffset,panelTop + rowHeight * (i + 1),MenuText.anchorCenter);
			        midlet.fontRegular.drawString(g, text,MenuText.centerX + columnOffset,panelTop + rowHeight * (i + 1),MenuText.anchorCenter); 
			    }
			    midlet.fontRegular.drawString(g, "Back(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			break;
		  case 1009: // credits
			  g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
			  // Credits use 10 lines per page, 20 px apart from y 70, in fontRegular.
			  drawScrollList(g, MenuText.aboutLines, 70, 10, 20,0);
			  midlet.fontRegular.drawString(g, "Back(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			break;
		  case 1010: // exit
			  // Shutdown happens inside paint, on the first paint after the exit option sets state
			  // 1010.
			  midlet.destroyApp(false);
			    midlet.notifyDestroyed()  ;
			  break;
		  case 1011: // game over
			  if (menuImage == null) {
	                try {
	                    menuImage = Image.createImage("/menu.png");
	                } catch (Exception e) {
	                }
	            }
			  g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
			  midlet.fontBoldAlt.drawString(g, "GAME OVER", MenuText.centerX, 70, MenuText.anchorTopCenter);
			  midlet.fontBoldAlt.drawString(g, "ScoreCard", MenuText.centerX, 110, MenuText.anchorTopCenter);
			  // Shows the game canvas's final score; it is only stored into the table when # is
			  // pressed.
			  midlet.fontRegularAlt.drawString(g,midlet.gameCanvas.score+"", MenuText.centerX, 150, MenuText.anchorTopCenter);
			  midlet.fontRegularAlt.drawString(g, "Next(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			break;
		  case 1012: // scorecard retrieval
			  g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
			  // Yes(*) opens the high-score canvas, No(#) returns to the main menu.
			  drawScrollList(g, MenuText.scorecardRetrievalLines, 70, 8, 25,0);
			  midlet.fontRegular.drawString(g, "No(#)", MenuText.screenWidth-2, MenuText.screenHeight-20, MenuText.anchorTopRight);
			  midlet.fontRegular.drawString(g, "Yes(*)", 2, MenuText.screenHeight-20, MenuText.anchorTopLeft);
			break;
		  case 1013: // scorecard submit
			  if (menuImage == null) {
	                try {
	                    menuImage = Image.createImage("/menu.png");
	                } catch (Exception e) {
	                }
	            }
			  g.drawImage(menuImage, 0, 0, MenuText.anchorTopLeft);
			  drawScrollList(g, MenuText.scorecardSubmitLines, 90, 7, 20,0);
			  // Soft-key labels are anchored to the bottom edge through the static
			  // GMIDlet.instance rather than the midlet field.
			  GMIDlet.instance.fontRegular.drawString(g, "Submit(*)", 2, MenuText.screenHeight-2,  Graphics.BOTTOM | Graphics.LEFT);
			  GMIDlet.instance.fontRegular. drawString(g, "Menu(#)", MenuText.screenWidth-2, MenuText.screenHeight-2, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		  case  10101: // story
			  // The story is drawn in fontRegularAlt, 15 lines per page, 18 px apart from y 25, on
			  // black.
			  g.setColor(0);
			    g.fillRect(0, 0, MenuText.screenWidth, MenuText.screenHeight);
			    drawScrollList(g, MenuText.storyLines, 25, 15, 18,1);

			    midlet.fontRegular.drawString(g, "Next(#)", MenuText.screenWidth - 2, MenuText.screenHeight - 20, MenuText.anchorTopRight);

			break;
		        
		}
		
	}

	/**
	 * Every handler runs inside one try block whose catch is empty, so an exception from any call
	 * ends that key press silently and leaves state as it was at that point. Keys are matched by
	 * both their ITU-T code and a negative device code.
	 */
	public final void keyPressed(final int keyCode) {
	try {
		switch (keyCode) {
		case Canvas.KEY_POUND:
		case -7:
			// New-game path: the main menu goes to state 1004, selectedIndex 0 sets 10101 (story),
			// # gives 1005 (instructions), # gives 1006 (map), and # in mode 0 starts play.
			switch (state) {
			case 1005:
				state = 1006;
				break;
			case 1006:
				if(mode==0) {
					// Menu images are freed before the game loads its images, and the display is
					// switched only after loadAllImages returns.
					releaseImages();
					midlet.gameCanvas.paused = false;
					midlet.gameCanvas.resetGame();
					midlet.gameCanvas.exiting = false;
					midlet.gameCanvas.loadAllImages();
					midlet.display.setCurrent(midlet.gameCanvas);
				}else {
				// In mode 1 the map leads back to the story, so the three screens cycle until *
				// returns to the menu.
				state = 10101;
				}
				tickCounter=0;
				break;
			case 1008:
			case 1009:
			case 1012:
			case 1013:
				// page is reset so the next paged screen opens on its first page.
				page = 0;
				state = 1002;
				break;
			case 1011:
				// The score is stored only when it beats at least one of the five entries;
				// otherwise the table is left unchanged and not saved.
				if(midlet.session.stats[0]<midlet.gameCanvas.score || midlet.session.stats[1]<midlet.gameCanvas.score||midlet.session.stats[2]<midlet.gameCanvas.score
						||midlet.session.stats[3]<midlet.gameCanvas.score||midlet.session.stats[4]<midlet.gameCanvas.score) {
					SaveData session =midlet.session;
					// insert the new score, shifting lower ones down
					for (int i = 0; i < session.stats.length; i++) {
	            		if (session.stats[i] < session.midlet.gameCanvas.score) {
	            			for (int j = i; j < session.stats.length - 1; j++) {
	            				int temp = session.stats[j + 1];
	                            session.stats[j + 1] = session.stats[i];
	                            session.stats[i] = temp;
	                        }
	                       session.stats[i] = session.midlet.gameCanvas.score;
	                       break;
	                    }
	                }
					midlet.session.save();
				}
				state = 1013;
				// The win tune loops without end, so it must be stopped here when game over is
				// left.
				if (winPlayer != null) {
					winPlayer.stop();
				}
				System.out.println("--------submit--------------");
				break;
			case 10101:
				page = 0;
				state = 1005;
				break;
			}
			// Any # press restarts the animation clock, so the key map replays its captions from
			// the start.
			tickCounter = 0;
			break;
		case Canvas.KEY_STAR:
		case -6:
			switch (state) {
			case 1005:
			case 1006:
				// In mode 0 * does nothing here, so a new game can only move forward through these
				// screens.
				if(mode!=0) {
					state = 1002;
					mode=0;
				}
				
				break;
			case  1012:
				// requestState is set before the canvas is shown so it opens in the retrieval
				// request.
				GMIDlet.highScoreCanvas.requestState=1;
				midlet.display.setCurrent(GMIDlet.highScoreCanvas);
				System.out.println("00000000000000");
				break;
			case  1013:

				// The form receives the score and stores it before it is displayed.
				GMIDlet.scoreSubmitForm.score=midlet.gameCanvas.score;
				GMIDlet.scoreSubmitForm.saveScore();
				GMIDlet.instance.display.setCurrent(GMIDlet.scoreSubmitForm);
				break;
			}
			tickCounter = 0;
			break;
		case Canvas.KEY_NUM5:
		case -5:
			switch (state) {
				
				case 1001:
					// The intro image is freed on leaving the intro; no later code reloads it.
					if (introImage != null) {
						introImage = null;
						System.gc();
					}
					state = 1002;
					break;
				case 1002:
				// Main-menu rows by selectedIndex: 0 play, 1 story and instructions, 2 sound
				// toggle, 3 high scores, 4 score retrieval, 5 credits, 6 exit.
				switch(selectedIndex) {
				case 0:
					// After a pause the game's images may have been released, so they are reloaded
					// before the new-or-continue screen, where a set exiting flag returns to play
					// at once.
					if(midlet.gameCanvas.exiting) {
						midlet.gameCanvas.loadAllImages();
					}
					
					state = 1004;
					mode=0;
					break;
				case 1:
					state = 10101;
					mode=1;
					
					break;
				case 2://music 
					// Toggles between 0 (on) and 1 (off) and applies it at once instead of waiting
					// for the next paint.
					if(midlet.session.soundState==0) {
						midlet.session.soundState=1;
					}else {
						midlet.session.soundState=0;
					}
					setMusicPlaying(midlet.session.soundState);
					break;
				case 3://highScore
					state=1008;
					
					break;
					case 4:
						state=1012;
						
						break;
				case 5:
					
					state = 1009;
					break;
				case 6:
					state = 1010;
					break;
				}
				break;
				case 1003:
					// Pause-menu rows by optionIndex: 0 saves and quits to the menu, 1 goes to the
					// new-or-continue screen keeping game images, 2 goes there after freeing them,
					// 3 quits without saving, 4 exits.
					switch (optionIndex) {
					case 0:
						// Snapshot of the running game; the camera offset is stored negated and
						// row 0 of the new-or-continue screen negates it back on continue, so the
						// value round-trips unchanged.
						midlet.session.savedLevelId = midlet.gameCanvas.levelId;
						midlet.session.savedPlayerState = midlet.gameCanvas.playerState;
						midlet.session.savedInputDelay = midlet.gameCanvas.inputDelay;
						midlet.session.savedPlayerX = midlet.gameCanvas.playerX;
						midlet.session.savedMinutesLeft = midlet.gameCanvas.minutesLeft;
						midlet.session.savedTensLeft = midlet.gameCanvas.tensLeft;
						midlet.session.savedSecondsLeft = midlet.gameCanvas.secondsLeft;
						midlet.session.savedBonusLevelA = midlet.gameCanvas.bonusLevelA;
						midlet.session.savedBonusLevelB = midlet.gameCanvas.bonusLevelB;
						midlet.session.savedBonusLevelC = midlet.gameCanvas.bonusLevelC;
						midlet.session.savedCameraOffset = -midlet.gameCanvas.camera.offsetX; 
						midlet.session.savedStageIndex=midlet.gameCanvas.stageIndex;
						// The snapshot is persisted before the game images and scene tiles are
						// freed.
						midlet.session.save();
						midlet.gameCanvas.exiting = false;
						MenuText.mainMenuItems[0] = "START GAME";
						selectedIndex = 0;
						state = 1002;
						midlet.gameCanvas.releaseAllImages();
						midlet.gameCanvas.releaseEnemyImages();
						midlet.gameCanvas.scene.clearFloorImages();
						midlet.gameCanvas.scene.releaseRoomBackgrounds();
						midlet.gameCanvas.scene.clearTilesSecondGroup();
						midlet.gameCanvas.scene.clearTilesFirstGroup();
						midlet.gameCanvas.hud.releaseImages();
						break;
					case 1:
						// Only menu images are freed; if gameCanvas.exiting is still set, the next
						// paint of state 1004 hands the display straight back to the game.
						releaseImages();
						state = 1004;
						break;
					case 2:
						// Clearing exiting first keeps state 1004 on screen instead of resuming
						// the game whose images are freed below.
						midlet.gameCanvas.exiting = false;
						state= 1004;
						selectedIndex = 0;
						midlet.gameCanvas.releaseAllImages();
						midlet.gameCanvas.releaseEnemyImages();
						midlet.gameCanvas.scene.clearFloorImages();
						midlet.gameCanvas.scene.releaseRoomBackgrounds();
						midlet.gameCanvas.scene.clearTilesSecondGroup();
						midlet.gameCanvas.scene.clearTilesFirstGroup();
						midlet.gameCanvas.hud.releaseImages();
						break;
					case 3:
						selectedIndex = 0;
						state = 1002;
						midlet.gameCanvas.releaseAllImages();
						midlet.gameCanvas.releaseEnemyImages();
						midlet.gameCanvas.scene.clearFloorImages();
						midlet.gameCanvas.scene.releaseRoomBackgrounds();
						midlet.gameCanvas.scene.clearTilesSecondGroup();
						midlet.gameCanvas.scene.clearTilesFirstGroup();
						midlet.gameCanvas.hud.releaseImages();
						break;
					case 4:
						state = 1010;
						break;
					}
					break;
					case 1004:
						
						// Row 0 starts a new game through the story; any other row continues the
						// saved game.
						if (selectedIndex == 0) {
							state = 10101;
							break;
						}

						// continue the saved game
						releaseImages();
						midlet.gameCanvas.paused = false;
						midlet.gameCanvas.resetGame();
						midlet.gameCanvas.levelId = midlet.session.savedLevelId;
						midlet.gameCanvas.inputDelay = midlet.session.savedInputDelay;
						midlet.gameCanvas.playerX = midlet.session.savedPlayerX;
						midlet.gameCanvas.minutesLeft = midlet.session.savedMinutesLeft;
						midlet.gameCanvas.tensLeft = midlet.session.savedTensLeft;
						midlet.gameCanvas.secondsLeft = midlet.session.savedSecondsLeft;
						midlet.gameCanvas.bonusLevelA = midlet.session.savedBonusLevelA;
						midlet.gameCanvas.bonusLevelB = midlet.session.savedBonusLevelB;
						midlet.gameCanvas.bonusLevelC = midlet.session.savedBonusLevelC;
						midlet.gameCanvas.camera.offsetX = -midlet.session.savedCameraOffset;
						midlet.gameCanvas.stageIndex=midlet.session.savedStageIndex;
						midlet.gameCanvas.loadAllImages();
						
			            midlet.gameCanvas.playerState = 0;
						midlet.gameCanvas.deathTimer = 0;
						midlet.gameCanvas.diving = 0;
						midlet.gameCanvas.transitioning=false;
						midlet.gameCanvas.levelClear = false;
						midlet.gameCanvas.gameOver=false;
						// The saved player state is written last, after the run flags and timers
						// are cleared.
						midlet.gameCanvas.playerState= midlet.session.savedPlayerState;
						midlet.gameCanvas.stageTicks = 0;
						midlet.gameCanvas.secondTicks = 0;
						midlet.gameCanvas.eventFrame = 0;
						midlet.gameCanvas.fireTicks = 0;
						midlet.gameCanvas.firing = 0;
						
			            
						midlet.gameCanvas.pickEnemyMode();
			            midlet.gameCanvas.eventId = 3010;
			            midlet.gameCanvas.exiting = false;
			            // The display switches only after every field is restored, so the game's
			            // first frame already sees the continued state.
			            midlet.display.setCurrent(midlet.gameCanvas);

						break;
				}
			break;
		case Canvas.KEY_NUM6:
		case -4:
			break;
		case Canvas.KEY_NUM4:
		case -3:
			break;
		case Canvas.KEY_NUM8:
		case -2:
			switch (state) {
				case 1002:
					// Wraps: at the last main-menu row the next press goes back to row 0.
					selectedIndex=selectedIndex>=MenuText.mainMenuItems.length-1?0:selectedIndex+1;
				
					break;
				case 1003:
					// Wraps from the last pause row back to row 0.
					optionIndex =optionIndex >= MenuText.pauseMenuItems.length - 1?0: optionIndex + 1;
					break;
				case 1004:
					// With no saved level (0) the highlight stays on row 0, so Continue cannot be
					// chosen.
					if (midlet.session.savedLevelId != 0) {
						if (selectedIndex == 0) {
							selectedIndex += 1;
						}
					}
					break;
				case 1009:
				case 1013:
				case 10101:
					// Steps past the last page are clamped by drawScrollList on the next paint.
					page += 1;
					break;
			}
			break;
		case Canvas.KEY_NUM2:
		case -1:
			switch (state) {
				case 1002:
					// Wraps: row 0 goes to the last row, length - 1.
					selectedIndex = selectedIndex <= 0? selectedIndex + MenuText.mainMenuItems.length - 1 :selectedIndex- 1;
					break;
				case 1003:
					optionIndex = optionIndex<=0?optionIndex+MenuText.pauseMenuItems.length-1:optionIndex-1 ;
					break;
				case 1004:
					// Same guard as moving down: with no saved level there is nothing to move to.
					if(midlet.session.savedLevelId==0) {
						break;
					}
					if(selectedIndex==1) {
						selectedIndex-=1;
					}
					break;
				case 1009:
				case 1013:
				case 10101:
					// Steps below page 1, including from the reset value 0, are clamped back to 1
					// by drawScrollList.
					page -= 1;
					break;
			}
			break;
		}
	}catch(Exception e) {}
	}
	
	/**
	 * Draws one page of text centred across the canvas, then arrows telling which way more pages
	 * lie. The last parameter shadows the field mode: 0 picks fontRegular, any other value
	 * fontRegularAlt.
	 */
	private void drawScrollList(Graphics g, String[] text, int startY, int linesPerPage, int lineHeight, int mode) {
	    // Pages are rounded up: 20 lines at 8 per page give 2 full pages plus a partial one, so 3.
	    int totalPages = text.length % linesPerPage == 0 ? text.length / linesPerPage : (text.length / linesPerPage) + 1;
	    int startIndex;
	    // Clamps the shared page field into 1 .. totalPages, writing the result back so later key
	    // presses start from a valid page.
	    if (page < 1) page = 1;
	    if (page > totalPages) page = totalPages;
	    // Page 3 with 8 lines per page starts at index 16; each line is placed at startY + (i -
	    // startIndex) * lineHeight.
	    startIndex = page * linesPerPage - linesPerPage;
	    for (int i = startIndex; i < page * linesPerPage; i++) {
	        if (text[i] != null) {
	            if (mode == 0) {
	                midlet.fontRegular.drawString(
	                    g, text[i], getWidth() / 2,
	                    startY + (i - page * linesPerPage + linesPerPage) * lineHeight,
	                    Graphics.HCENTER | Graphics.VCENTER
	                );
	            } else {
	                midlet.fontRegularAlt.drawString(
	                    g, text[i], getWidth() / 2,
	                    startY + (i - page * linesPerPage + linesPerPage) * lineHeight,
	                    Graphics.HCENTER | Graphics.VCENTER
	                );
	            }
	        }
	        // On a partly filled last page the loop would run past the array's end; jumping i to
	        // 100 ends it after the final line, e.g. after index 19 of 20.
	        if (i == text.length - 1) {
	            i = 100;
	        }
	    }
	    g.setColor(0xffffff);

	    // scroll arrows
	    if (page == 1 && totalPages != 1) {
	        g.drawLine(MenuText.centerX - 3 - 3, startY + lineHeight * (linesPerPage - 1) + 12,     MenuText.centerX - 3 + 3, startY + lineHeight * (linesPerPage - 1) + 12);
	        g.drawLine(MenuText.centerX - 3 - 2, startY + lineHeight * (linesPerPage - 1) + 12 + 1, MenuText.centerX - 3 + 2, startY + lineHeight * (linesPerPage - 1) + 12 + 1);
	        g.drawLine(MenuText.centerX - 3 - 1, startY + lineHeight * (linesPerPage - 1) + 12 + 2, MenuText.centerX - 3 + 1, startY + lineHeight * (linesPerPage - 1) + 12 + 2);
	        g.drawLine(MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 + 3, MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 + 3);
	        return;
	    }

	    // Last page of several: only an upward arrow, rows widening from 1 px to 7 px.
	    if (page == totalPages && totalPages != 1) {
	        g.drawLine(MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 - 1, MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 - 1);
	        g.drawLine(MenuText.centerX - 3 - 1, startY + lineHeight * (linesPerPage - 1) + 12,     MenuText.centerX - 3 + 1, startY + lineHeight * (linesPerPage - 1) + 12);
	        g.drawLine(MenuText.centerX - 3 - 2, startY + lineHeight * (linesPerPage - 1) + 12 + 1, MenuText.centerX - 3 + 2, startY + lineHeight * (linesPerPage - 1) + 12 + 1);
	        g.drawLine(MenuText.centerX - 3 - 3, startY + lineHeight * (linesPerPage - 1) + 12 + 2, MenuText.centerX - 3 + 3, startY + lineHeight * (linesPerPage - 1) + 12 + 2);
	        return;
	    }

	    // Middle pages get both arrows stacked, up above down; a single page draws none.
	    if (totalPages != 1) {
	        g.drawLine(MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 - 3, MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 - 3);
	        g.drawLine(MenuText.centerX - 3 - 1, startY + lineHeight * (linesPerPage - 1) + 12 - 2, MenuText.centerX - 3 + 1, startY + lineHeight * (linesPerPage - 1) + 12 - 2);
	        g.drawLine(MenuText.centerX - 3 - 2, startY + lineHeight * (linesPerPage - 1) + 12 - 1, MenuText.centerX - 3 + 2, startY + lineHeight * (linesPerPage - 1) + 12 - 1);
	        g.drawLine(MenuText.centerX - 3 - 3, startY + lineHeight * (linesPerPage - 1) + 12,     MenuText.centerX - 3 + 3, startY + lineHeight * (linesPerPage - 1) + 12);
	        g.drawLine(MenuText.centerX - 3 - 3, startY + lineHeight * (linesPerPage - 1) + 12 + 2, MenuText.centerX - 3 + 3, startY + lineHeight * (linesPerPage - 1) + 12 + 2);
	        g.drawLine(MenuText.centerX - 3 - 2, startY + lineHeight * (linesPerPage - 1) + 12 + 3, MenuText.centerX - 3 + 2, startY + lineHeight * (linesPerPage - 1) + 12 + 3);
	        g.drawLine(MenuText.centerX - 3 - 1, startY + lineHeight * (linesPerPage - 1) + 12 + 4, MenuText.centerX - 3 + 1, startY + lineHeight * (linesPerPage - 1) + 12 + 4);
	        g.drawLine(MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 + 5, MenuText.centerX - 3,     startY + lineHeight * (linesPerPage - 1) + 12 + 5);
	    }
	}

	 /**
	  * The flag stops a nested call from re-entering while a player is being built. A missing,
	  * closed or only prefetched player is replaced by a new prefetched, looping one; stopMusic
	  * frees the old one first.
	  */
	 protected final void showNotify() {
	        if (showingNotify) return;
	        showingNotify = true;
	        try {
	            if (bgPlayer == null || bgPlayer.getState() == Player.CLOSED || bgPlayer.getState() == Player.PREFETCHED) {
	                stopMusic();
	                bgPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bgsound.mid"), "audio/midi");
	                bgPlayer.prefetch();
	                bgPlayer.setLoopCount(-1);
	            }
	        } catch (Exception ex) {
	        }
	        showingNotify = false;
	    }

	/**
	 * Frees the player when the canvas leaves the screen; the next paint's setMusicPlaying builds
	 * a new one.
	 */
	protected final void hideNotify() {
		stopMusic();
	}

	 /**
	  * Synchronized and each step in its own try, so a failing stop or deallocate does not skip
	  * close, and bgPlayer always ends null.
	  */
	 public final synchronized void stopMusic() {
	        if (bgPlayer != null) {
	        	try  {
	                bgPlayer.stop();
	            } catch (Exception ex) {}
	            try {
	                bgPlayer.deallocate();
	            } catch (Exception ex) {}
	            try {
	                bgPlayer.close();
	            } catch (Exception ex) {}
	            bgPlayer = null;
	        }
	    }

	    /**
	     * Creates the looping background player on first need, then starts it for m 0 and stops it
	     * for any other value; paint calls this every frame, so repeated starts and stops hit an
	     * existing player.
	     */
	    public final void setMusicPlaying(int m) {
	        try {
	            if (bgPlayer == null) {
		            bgPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bgsound.mid"), "audio/midi");
		            bgPlayer.prefetch();
		            bgPlayer.realize();
		            bgPlayer.setLoopCount(-1);
	            }
	            if (bgPlayer == null) return;
	            if (m == 0) bgPlayer.start();
	            else bgPlayer.stop();
	        } catch (Exception e) {
	        }
	    }
	
}
