/**
 * Per-frame state for an enemy that tracks the player vertically and fires a three-puff shot
 * sideways when close.
 */
public final class SceneState {
    public int posX;
    public int posY;
    /**
     * Gives access to gameCanvas for the player position, camera offset, HUD image, animTick,
     * level id and topExit flag.
     */
    private GMIDlet midlet;
    /**
     * Nonzero while a shot's puffs are in flight; set to 1 when a shot is armed and cleared only
     * when the third puff's timer reaches 10.
     */
    public int firing;
    public int hitsLeft;
    /**
     * Frame counters for the first, second and third puff, whose travel offsets are fireX0, fireX1
     * and fireX2; 0 means that puff is idle.
     */
    public int fireTicks;
    public int fireTimer1;
    public int fireTimer2;
    /**
     * 2000 and 2001 mean facing right, 2010 and 2011 facing left, and 2003 and 2013 are the exit
     * states once hitsLeft drops to 0.
     */
    public int stateCode = 2000;
    public int fireX0;
    public int fireX1;
    public int fireX2;
    public int fireY;
    /**
     * 0 sends the puffs right at +10 px a frame, 1 sends them left.
     */
    public int fireDirection;
    /**
     * Cycles 0 to 11 in states 2001 and 2011 and keeps counting in the exit states.
     */
    public int frame;
    private boolean introRunning;
    private boolean shootLeft;
    private boolean shootRight;
    private int introTimer;

    public SceneState(GMIDlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Restores a live, right-facing enemy with one hit left and no shot pending, and starts the
     * 10-frame intro at once; position and puff offsets are left unchanged.
     */
    public final void reset(){
        firing = 0;
        hitsLeft = 1;
        frame = 0;
        fireTicks = 0;
        fireTimer1 = 0;
        fireTimer2 = 0;
        stateCode = 2000;
        introRunning = true;
        shootLeft = false;
        shootRight = false;
    }

    /**
     * Runs once per frame in this order: exit handling, then tracking, facing and shot trigger
     * while alive, then the intro countdown, then the puffs. A shot armed in this call therefore
     * moves its first puff in the same call.
     */
    public final void update() {
        if (hitsLeft <= 0) {
            // The first call after hitsLeft drops to 0 only switches to the exit state for the
            // current facing. frame is not reset, so the posX shift at frame 3 happens only if
            // frame was 3 or less.
            switch (stateCode) {
                case 2000: 
                case 2001:
                    stateCode = 2003;
                    break;

                case 2010: 
                case 2011:
                    stateCode = 2013;
                    break;

                case 2003: 
                    // Sinks 4 px a frame while above a floor 80 px over the HUD image; with a 320
                    // px screen and a 40 px HUD that floor is posY 200.
                    if (posY < MenuText.screenHeight-midlet.gameCanvas.hud.backgroundImage.getHeight()-80) {
                        posY+=4;
                    }

                    if (frame == 3) {
                        posX += 50;
                    }
                    frame++;
                    if (frame > 12 && midlet.gameCanvas.levelId == 608) {
                        midlet.gameCanvas.levelClear = true;
                    }
                    break;
                case 2013: 
                    if (posY < (MenuText.screenHeight-midlet.gameCanvas.hud.backgroundImage.getHeight())-80) {
                        posY+=4;
                    }
                    if (frame == 3) {
                        posX += 10;
                    }
                    frame++;
                    if (frame > 12 && midlet.gameCanvas.levelId == 608) {
                        midlet.gameCanvas.levelClear = true;
                    }
                    break;
            }
        }

        if (hitsLeft > 0) {
            // follow the player vertically
            if (posY < midlet.gameCanvas.playerY) {
                if (posY < MenuText.screenHeight-midlet.gameCanvas.hud.backgroundImage.getHeight()-40) {
                    posY+=5;
                }
            } else if (posY > midlet.gameCanvas.playerY+20) {
                if (midlet.gameCanvas.topExit) {
                    // When the room has a top exit and the 113 px wide body overlaps the span
                    // starting at x 407, the ceiling is 50 instead of 0.
                    if (posX+113 > 407 && posX < 407+113) {
                        if (posY > 50) {
                            posY-=5;
                        } else {
                            posY = 50;
                        }
                    } else if (posY > 0) {
                        posY-=5;
                    } else {
                        posY = 0;
                    }
                } else {
                    if (posY > 0) {
                        posY-=5;
                    } else {
                        posY = 0;
                    }
                }
            }

            switch (stateCode) {
                case 2001: 
                case 2011:
                    frame++;
                    if (frame == 12) {
                        frame = 0;
                    }
                    break;
            }

            // Every fourth animTick the enemy faces the player by screen x: left (2011) when posX
            // plus the camera offset is past playerX minus 20, otherwise right (2001). This also
            // ends a 2000 or 2010 pose.
            if (midlet.gameCanvas.animTick%4 == 0) {
                if (posX+midlet.gameCanvas.camera.offsetX > midlet.gameCanvas.playerX-20) {
                    stateCode = 2011;
                } else {
                    stateCode = 2001;
                }
            }

            switch (stateCode) {
                // With the enemy's screen x at 100 and playerX 250, the gap is 250 - 213 = 37, so
                // a player within 19 px vertically is shot at.
                case 2001: 
                    // A shot triggers when the horizontal gap is under 40 px and the vertical gap
                    // is under 19 px.
                    if (midlet.gameCanvas.playerX - (posX+midlet.gameCanvas.camera.offsetX+113) < 40 &&
                        Math.abs(posY-midlet.gameCanvas.playerY) < 19) {
                        stateCode = 2000;
                        introRunning = true;
                        shootRight = true;
                    } else {
                        stateCode = 2001;
                    }
                    break;
                case 2011: 
                    if ((posX+midlet.gameCanvas.camera.offsetX)- (midlet.gameCanvas.playerX+113) < 40 &&
                        Math.abs(posY-midlet.gameCanvas.playerY) < 19) {
                        stateCode = 2010;
                        introRunning = true;
                        shootLeft = true;
                    } else {
                        stateCode = 2011;
                    }
                    break;
                case 2000:
                    break;
            }


        }

        // The intro runs for 10 frames before the shot. The shot then arms fireTicks once and
        // clears the flags, so its puffs can fly on.
        if (introRunning) {
            introTimer++;
            if (introTimer == 10) {
                introTimer = 0;
                introRunning = false;
            }
        } else if (shootLeft || shootRight) {
            // If both flags are set, the later check wins and the shot goes right.
            if (shootLeft) {
                firing = 1;
                fireDirection = 1;
            }
            if (shootRight) {
                firing = 1;
                fireDirection = 0;
            }

            fireTicks = 1;
            shootLeft = false;
            shootRight = false;
        }
        // Puffs advance third, second, then first, so a timer started in this call first moves on
        // the next one. Each puff takes 9 steps of 10 px, 90 px in all, before its offset returns
        // to 0.
        if (firing != 0) {
            if (fireTimer2 > 0) {
                fireTimer2++;
                if (fireDirection == 0) {
                    fireX2+=10;
                } else {
                    fireX2-=10;
                }

                if (fireTimer2 == 10) {
                    fireTimer2 = 0;
                    fireX2 = 0;
                    firing = 0;
                }
            }
            if (fireTimer1 > 0) {
                fireTimer1++;
                if (fireTimer1 == 3) {
                    fireTimer2++;
                }
                if (fireDirection == 0) {
                    fireX1+=10;
                } else {
                    fireX1-=10;
                }

                if (fireTimer1 == 10) {
                    fireTimer1 = 0;
                    fireX1 = 0;
                }
            }
            // The three puffs are chained: fireTicks reaching 4 starts fireTimer1, and fireTimer1
            // reaching 3 starts fireTimer2, with each puff moving 10 px per frame until its timer
            // reaches 10.
            if (fireTicks > 0) {
                fireTicks++;
                if (fireTicks == 4) {
                    fireTimer1++;
                }
                if (fireDirection == 0) {
                    fireX0+=10;
                } else {
                    fireX0-=10;
                }

                if (fireTicks == 10) {
                    fireTicks = 0;
                    fireX0 = 0;
                }
            }
        }
    }
}
