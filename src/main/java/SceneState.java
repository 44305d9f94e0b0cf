/**
 * Per-frame state for an enemy that tracks the player vertically and plays a three-stage
 * horizontal push when close.
 */
public final class SceneState {
    public int posX;
    public int posY;
    private GMIDlet midlet;
    public int stateActive;
    public int startedFlag;
    public int moveTimer;
    public int fallTimer;
    public int jumpTimer;
    /**
     * 2000 and 2001 mean facing right, 2010 and 2011 facing left, and 2003 and 2013 are the exit
     * states once startedFlag drops to 0.
     */
    public int stateCode = 2000;
    public int xShift;
    public int xShiftFall;
    public int yShift;
    public int yShiftFall;
    public int direction;
    public int frame;
    private boolean introRunning;
    private boolean pushLeft;
    private boolean pushRight;
    private int introTimer;

    public SceneState(GMIDlet midlet) {
        this.midlet = midlet;
    }

    public final void reset(){
        stateActive = 0;
        startedFlag = 1;
        frame = 0;
        moveTimer = 0;
        fallTimer = 0;
        jumpTimer = 0;
        stateCode = 2000;
        introRunning = true;
        pushLeft = false;
        pushRight = false;
    }

    public final void update() {
        if (startedFlag <= 0) {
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
                    // The descent stops 80 px above the HUD background's top edge.
                    if (posY < MenuText.screenHeight-midlet.gameCanvas.hud.backgroundImage.getHeight()-80) {
                        posY+=4;
                    }

                    if (frame == 3) {
                        posX += 50;
                    }
                    frame++;
                    // On level 608, frame 13 of the exit animation marks the level as cleared.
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

        if (startedFlag > 0) {
            // follow the player vertically
            if (posY < midlet.gameCanvas.playerY) {
                // The floor here is 40 px above the HUD background, lower than the exit floor.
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

            // The facing is re-evaluated only on every fourth animation tick, which limits
            // flipping back and forth.
            if (midlet.gameCanvas.animTick%4 == 0) {
                if (posX+midlet.gameCanvas.camera.offsetX > midlet.gameCanvas.playerX-20) {
                    stateCode = 2011;
                } else {
                    stateCode = 2001;
                }
            }

            switch (stateCode) {
                case 2001: 
                    // A push triggers when the horizontal gap is under 40 px and the vertical gap
                    // is under 19 px.
                    if (midlet.gameCanvas.playerX - (posX+midlet.gameCanvas.camera.offsetX+113) < 40 &&
                        Math.abs(posY-midlet.gameCanvas.playerY) < 19) {
                        stateCode = 2000;
                        introRunning = true;
                        pushRight = true;
                    } else {
                        stateCode = 2001;
                    }
                    break;
                case 2011: 
                    if ((posX+midlet.gameCanvas.camera.offsetX)- (midlet.gameCanvas.playerX+113) < 40 &&
                        Math.abs(posY-midlet.gameCanvas.playerY) < 19) {
                        stateCode = 2010;
                        introRunning = true;
                        pushLeft = true;
                    } else {
                        stateCode = 2011;
                    }
                    break;
                case 2000:
                    break;
            }


        }

        // The intro runs for 10 frames before the push. The push then arms moveTimer once and
        // clears the flags, so its stages can run on.
        if (introRunning) {
            introTimer++;
            if (introTimer == 10) {
                introTimer = 0;
                introRunning = false;
            }
        } else if (pushLeft || pushRight) {
            if (pushLeft) {
                stateActive = 1;
                direction = 1;
            }
            if (pushRight) {
                stateActive = 1;
                direction = 0;
            }

            moveTimer = 1;
            pushLeft = false;
            pushRight = false;
        }
        SceneState self = this;
        if (self.stateActive != 0) {
            if (self.jumpTimer > 0) {
                self.jumpTimer++;
                if (self.direction == 0) {
                    self.yShift+=10;
                } else {
                    self.yShift-=10;
                }

                if (self.jumpTimer == 10) {
                    self.jumpTimer = 0;
                    self.yShift = 0;
                    self.stateActive = 0;
                }
            }
            if (self.fallTimer > 0) {
                self.fallTimer++;
                if (self.fallTimer == 3) {
                    self.jumpTimer++;
                }
                if (self.direction == 0) {
                    self.xShiftFall+=10;
                } else {
                    self.xShiftFall-=10;
                }

                if (self.fallTimer == 10) {
                    self.fallTimer = 0;
                    self.xShiftFall = 0;
                }
            }
            // The three stages are chained: moveTimer reaching 4 starts fallTimer, and fallTimer
            // reaching 3 starts jumpTimer, with each stage shifting 10 px per frame until it
            // reaches 10.
            if (self.moveTimer > 0) {
                self.moveTimer++;
                if (self.moveTimer == 4) {
                    self.fallTimer++;
                }
                if (self.direction == 0) {
                    self.xShift+=10;
                } else {
                    self.xShift-=10;
                }

                if (self.moveTimer == 10) {
                    self.moveTimer = 0;
                    self.xShift = 0;
                }
            }
        }
    }
}
