/*
 * Loads, draws and drops the images for the current room, and sets that room's exits, with every
 * choice keyed on midlet.gameCanvas.levelId. loadRoomBackgrounds fills tileImages from resources.
 * drawRoomLayers paints level-specific images at fixed room coordinates shifted by the camera
 * offset, and drawRoomOverlays then adds tileImages slots on top for certain ids. setStateFlags
 * writes the four exit flags onto the canvas from the same id. The clear and release methods drop
 * image references, and drawing an image that has been dropped throws, so images must be in place
 * before the draw methods run.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomRenderer {
    /**
     * Owning MIDlet, dereferenced by every method except the constructor and the two clearTiles
     * methods to reach gameCanvas for levelId, exit flags, bonus levels and camera offsets, so it
     * must be set before those methods run.
     */
    public GMIDlet midlet;
    public Image conduitImage;            // 地板
    public Image threeLightImage;             // 墙壁
    public Image hoseImage;		//窗帘
    /**
     * No method in this class assigns or draws this array; clearFloorImages is the only one that
     * touches it.
     */
    public Image[] backgroundImages;
    public Image lightBoxImage;          // 柜子
    public Image threeVent2Image;            // 书架
    public Image car5Image;				//桌子
    public Image car4Image;				//沙发
    /**
     * Six slots once loaded; drawRoomOverlays reads only slots 3 and 5, so a load that fails
     * before reaching slot 5 leaves that overlay missing or stale.
     */
    public Image[] tileImages;
    /**
     * None of fish1Image to fish12Image is drawn by any method of this class; clearTilesFirstGroup
     * drops all twelve.
     */
    public Image fish1Image;
    public Image fish2Image;
    public Image fish3Image;
    public Image fish4Image;
    public Image fish5Image;
    public Image fish6Image;
    public Image fish7Image;
    public Image fish8Image;
    public Image fish9Image;
    public Image fish10Image;
    public Image fish11Image;
    public Image fish12Image;
    public Image threeVentImage;			//窗户
    public Image pillarImage;                // 台灯
    public int[] counters = new int[10];
    
    /**
     * Stores the MIDlet only; every image field starts null until something assigns or loads it.
     */
    public RoomRenderer(GMIDlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Allocates the six-slot array when the field is null and then loads every slot by file name.
     * Slots that already held images are overwritten, so a second call reloads all six. If one
     * load throws, the loop stops there: earlier slots keep their new images and later slots keep
     * what they held before, which is null for a freshly allocated array.
     */
    public final void loadRoomBackgrounds() {
        try {
            if (tileImages == null) {
                tileImages = new Image[6];
            }
            
            if (tileImages != null) {
                for (int i = 0; i < tileImages.length; i++) {
                    // Slot i takes file number i + 1: i = 0 loads "/room_bg/room1.png" and i = 5
                    // loads "/room_bg/room6.png".
                    tileImages[i] = Image.createImage("/room_bg/room" + (i + 1) + ".png");
                }
            }
        } catch (Exception e) {
            // The failure is only printed; the method returns normally and callers cannot tell
            // which slots were loaded.
            System.out.println("loading_room_bg is error!");
        }
    }

    /**
     * Nulls each slot and then the field itself. loadRoomBackgrounds can rebuild the array later,
     * because it allocates a new one whenever the field is null.
     */
    public final void releaseRoomBackgrounds() {
        if (tileImages != null) {
            for (int i = 0; i < tileImages.length; i++) {
                tileImages[i] = null;
            }
            tileImages = null;
        }
    }

    /**
     * The ranges tested are 0 to 3, 100 to 108, 200 to 310 and 400 to 708; inside any of them each
     * slot is nulled first, and for other ids the slots are left as they are. Whatever the id, the
     * last step nulls the field, so after the call backgroundImages is always null.
     */
    public final void clearFloorImages() {
        if (midlet.gameCanvas.levelId < 0 || midlet.gameCanvas.levelId >= 4) {
            if (midlet.gameCanvas.levelId >= 100 && midlet.gameCanvas.levelId < 109) {
                if (backgroundImages != null) {
                    for (int i = 0; i < backgroundImages.length; i++) {
                        backgroundImages[i] = null;
                    }
                }
            } else if (midlet.gameCanvas.levelId >= 200 && midlet.gameCanvas.levelId <= 310) {
                if (backgroundImages != null) {
                    for (int i = 0; i < backgroundImages.length; i++) {
                        backgroundImages[i] = null;
                    }
                }
            } else if (midlet.gameCanvas.levelId >= 400 && midlet.gameCanvas.levelId < 709) {
                if (backgroundImages != null) {
                    for (int i = 0; i < backgroundImages.length; i++) {
                        backgroundImages[i] = null;
                    }
                }
            }
        } else if (backgroundImages != null) {
            for (int i = 0; i < backgroundImages.length; i++) {
                backgroundImages[i] = null;
            }
        }
        
        if (backgroundImages != null) {
            backgroundImages = null;
        }
    }

    /**
     * Drops references to fish1Image through fish12Image. The null checks only skip assignments that would
     * have no effect.
     */
    public final void clearTilesFirstGroup() {
        if (fish1Image != null) fish1Image = null;
        if (fish2Image != null) fish2Image = null;
        if (fish3Image != null) fish3Image = null;
        if (fish4Image != null) fish4Image = null;
        if (fish5Image != null) fish5Image = null;
        if (fish6Image != null) fish6Image = null;
        if (fish7Image != null) fish7Image = null;
        if (fish8Image != null) fish8Image = null;
        if (fish9Image != null) fish9Image = null;
        if (fish10Image != null) fish10Image = null;
        if (fish11Image != null) fish11Image = null;
        if (fish12Image != null) fish12Image = null;
    }
    
    /**
     * Drops all nine images that drawRoomLayers draws. Until they are assigned again,
     * drawRoomLayers throws NullPointerException for any levelId it matches, because
     * Graphics.drawImage does not accept a null image.
     */
    public final void clearTilesSecondGroup() {
        if (threeLightImage != null) threeLightImage = null;
        if (threeVentImage != null) threeVentImage = null;
        if (threeVent2Image != null) threeVent2Image = null;
        if (car4Image != null) car4Image = null;
        if (car5Image != null) car5Image = null;
        if (conduitImage != null) conduitImage = null;
        if (hoseImage != null) hoseImage = null;
        if (lightBoxImage != null) lightBoxImage = null;
        if (pillarImage != null) pillarImage = null;
    }
    
    /**
     * Sets which sides of the room are open (leftExit, rightExit, topExit, bottomExit) on the
     * canvas from a fixed table keyed by levelId. A levelId that matches no case leaves all four flags as they were, so they carry over from the previous
     * room.
     */
    public final void setStateFlags() {
        // Each case group sets all four flags and then returns, so no group falls through into the
        // next, and the result for a listed id never depends on the flags left by the previous
        // room.
        switch (midlet.gameCanvas.levelId) {
            case 0:
            case 106:
            case 400:
            case 604:
            case 702:
                midlet.gameCanvas.leftExit = false;
                midlet.gameCanvas.rightExit = true;
                midlet.gameCanvas.topExit = false;
                midlet.gameCanvas.bottomExit = false;
                return;
            // The largest group: every id here, for example 306 or 704, opens left and right only.
            case 1:
            case 101:
            case 206:
            case 208:
            case 209:
            case 301:
            case 302:
            case 306:
            case 307:
            case 308:
            case 309:
            case 401:
            case 403:
            case 406:
            case 407:
            case 408:
            case 409:
            case 606:
            case 704:
            case 706:
                midlet.gameCanvas.leftExit = true;
                midlet.gameCanvas.rightExit = true;
                midlet.gameCanvas.topExit = false;
                midlet.gameCanvas.bottomExit = false;
                return;
            // Example: levelId 402 lands here and opens left, right and down.
            case 2:
            case 103:
            case 107:
            case 402:
            case 605:
                midlet.gameCanvas.leftExit = true;
                midlet.gameCanvas.rightExit = true;
                midlet.gameCanvas.topExit = false;
                midlet.gameCanvas.bottomExit = true;
                return;
            case 3:
            case 104:
            case 108:
            case 205:
            case 410:
            case 608:
            case 707:
                // Only 205 in this group depends on bonusLevelA. When bonusLevelA is 0 it opens left
                // and right. Every other id here, and 205 when bonusLevelA is not 0, opens left
                // only.
                if (midlet.gameCanvas.bonusLevelA == 0 && midlet.gameCanvas.levelId == 205) {
                    midlet.gameCanvas.rightExit = true;
                    midlet.gameCanvas.leftExit = true;
                    midlet.gameCanvas.topExit = false;
                    midlet.gameCanvas.bottomExit = false;
                    return;
                } else {
                    midlet.gameCanvas.leftExit = true;
                    midlet.gameCanvas.rightExit = false;
                    midlet.gameCanvas.topExit = false;
                    midlet.gameCanvas.bottomExit = false;
                    return;
                }
            // Gives the same four flags as case 204 below, which is kept as its own case, so
            // changing one does not change the other.
            case 100:
            case 305:
                midlet.gameCanvas.leftExit = false;
                midlet.gameCanvas.rightExit = true;
                midlet.gameCanvas.topExit = false;
                midlet.gameCanvas.bottomExit = true;
                return;
            case 102:
            case 207:
            case 303:
            case 703:
            case 705:
                midlet.gameCanvas.leftExit = true;
                midlet.gameCanvas.rightExit = true;
                midlet.gameCanvas.topExit = true;
                midlet.gameCanvas.bottomExit = false;
                return;
            // 200, 203 and 502 open only up and down, with both side exits closed.
            case 200:
            case 203:
            case 502:
                midlet.gameCanvas.leftExit = false;
                midlet.gameCanvas.rightExit = false;
                midlet.gameCanvas.topExit = true;
                midlet.gameCanvas.bottomExit = true;
                return;
            // Same result as the 100 and 305 group above.
            case 204:
                midlet.gameCanvas.leftExit = false;
                midlet.gameCanvas.rightExit = true;
                midlet.gameCanvas.topExit = false;
                midlet.gameCanvas.bottomExit = true;
                return;
            case 210:
            case 603:
            case 607:
                // Only 607 depends on bonusLevelC. When bonusLevelC is 0, it opens right;
                // otherwise not, the same as 210 and 603. All three open left and down.
                if (midlet.gameCanvas.bonusLevelC == 0 && midlet.gameCanvas.levelId == 607) {
                    midlet.gameCanvas.leftExit = true;
                    midlet.gameCanvas.rightExit = true;
                    midlet.gameCanvas.topExit = false;
                    midlet.gameCanvas.bottomExit = true;
                    return;
                } else {
                    midlet.gameCanvas.leftExit = true;
                    midlet.gameCanvas.rightExit = false;
                    midlet.gameCanvas.topExit = false;
                    midlet.gameCanvas.bottomExit = true;
                    return;
                }
            // Opens right and up, the mirror of the 310 and 404 group, which opens left and up.
            case 300:
            case 405:
                midlet.gameCanvas.leftExit = false;
                midlet.gameCanvas.rightExit = true;
                midlet.gameCanvas.topExit = true;
                midlet.gameCanvas.bottomExit = false;
                return;
            case 304:
                midlet.gameCanvas.leftExit = true;
                midlet.gameCanvas.rightExit = false;
                midlet.gameCanvas.topExit = true;
                midlet.gameCanvas.bottomExit = true;
                return;
            case 310:
            case 404:
                midlet.gameCanvas.leftExit = true;
                midlet.gameCanvas.rightExit = false;
                midlet.gameCanvas.topExit = true;
                midlet.gameCanvas.bottomExit = false;
                return;
            case 602:
                // The levelId test is always true in this case; only bonusLevelB matters. When
                // bonusLevelB is 0, the room opens right as well as up.
                if (midlet.gameCanvas.bonusLevelB == 0 && midlet.gameCanvas.levelId == 602) {
                    midlet.gameCanvas.leftExit = false;
                    midlet.gameCanvas.rightExit = true;
                    midlet.gameCanvas.topExit = true;
                    midlet.gameCanvas.bottomExit = false;
                    return;
                } else {
                    midlet.gameCanvas.leftExit = false;
                    midlet.gameCanvas.rightExit = false;
                    midlet.gameCanvas.topExit = true;
                    midlet.gameCanvas.bottomExit = false;
                    return;
                }
        }
    }

    /**
     * Draws the level-specific images of the current room, chosen by levelId, at fixed room
     * coordinates with the camera offset added to each. Images are painted in statement order, so
     * a later drawImage covers an earlier one where they overlap. An id that matches no case draws
     * nothing. The groups differ from those in setStateFlags: for example 208 uses the first
     * layout here but takes the left-and-right exits there.
     */
    public final void drawRoomLayers(Graphics g) {
        switch(midlet.gameCanvas.levelId) {
            case 0:
            case 106:
            case 208:
            case 300:
            case 405:
            case 604:
                // x = base + offsetX. For example, a hoseImage at base 89 with offsetX of -40 is
                // drawn at screen x 49.
                g.drawImage(hoseImage, 89 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(hoseImage, 63 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                // threeVentImage sits at room position (256, 52); with offsetX -100 and offsetY 0
                // it is drawn at screen (156, 52).
                g.drawImage(threeVentImage, 256 + midlet.gameCanvas.camera.offsetX, 52 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(lightBoxImage, 534 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 609 + midlet.gameCanvas.camera.offsetX, 202 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                // The two threeLightImage copies are painted after the other images in this group,
                // so they cover them wherever they overlap.
                g.drawImage(threeLightImage, 60 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(threeLightImage, 373 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                break;
            case 1:
            case 107:
            case 209:
            case 301:
            case 404:
            case 406:
            case 605:
                g.drawImage(car4Image, 100 + midlet.gameCanvas.camera.offsetX, 63 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);  
                g.drawImage(car5Image, 48 + midlet.gameCanvas.camera.offsetX, 216 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);  
                // A base y of -6 places the pillarImage partly above the room's top edge before the
                // camera offset is added.
                g.drawImage(pillarImage, 306 + midlet.gameCanvas.camera.offsetX, -6 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 413 + midlet.gameCanvas.camera.offsetX, 201 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                // threeVent2Image is the last image in this group and appears on top of the images
                // drawn before it.
                g.drawImage(threeVent2Image, 494 + midlet.gameCanvas.camera.offsetX, 183 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                
                break;
            case 2:
            case 108:
            case 210:
            case 302:
            case 407:
            case 606:
                g.drawImage(lightBoxImage, 21 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(lightBoxImage, 336 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                // Four conduitImage copies share base y 200 and form one row; with offsetY -20 the
                // whole row is drawn at y 180.
                g.drawImage(conduitImage, 77 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 102 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 371 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 627 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(threeVentImage, 137 + midlet.gameCanvas.camera.offsetX, 69 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(threeVentImage, 401 + midlet.gameCanvas.camera.offsetX, 69 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                // The three threeLightImage copies come last in this group, so they cover the
                // lightBoxImage, conduitImage and threeVentImage copies where they overlap.
                g.drawImage(threeLightImage, 0 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeLightImage, 220 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeLightImage, 511 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);

                break;
            case 3:
            case 200:
            case 303:
            case 403:
            case 408:
            case 607:
                // Like the group above, but with one lightBoxImage and one threeVentImage, and the
                // last conduitImage moved from x 627 to x 392.
                g.drawImage(lightBoxImage, 325 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(threeVentImage, 523 + midlet.gameCanvas.camera.offsetX, 76 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 77 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 102 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 371 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(conduitImage, 392 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(threeLightImage, 63 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeLightImage, 383 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            case 100:
            case 203:
            case 304:
            case 402:
            case 409:
            case 608:
                // Three pillarImage copies at the same base y of -6 used in the 1 group, spread
                // across the room at x 55, 275 and 581.
                g.drawImage(pillarImage, 55 + midlet.gameCanvas.camera.offsetX, -6 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(pillarImage, 275 + midlet.gameCanvas.camera.offsetX, -6 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(pillarImage, 581 + midlet.gameCanvas.camera.offsetX, -6 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                // Each car4Image at y 34 has a car5Image below it at y 216, and the pair at x 390
                // and 372 is repeated in the 101 group. The two layouts are separate code, so
                // changing one does not change the other.
                g.drawImage(car4Image, 141 + midlet.gameCanvas.camera.offsetX, 34 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(car4Image, 390 + midlet.gameCanvas.camera.offsetX, 34 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(car5Image, 103 + midlet.gameCanvas.camera.offsetX, 216 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(car5Image, 372 + midlet.gameCanvas.camera.offsetX, 216 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                break;
            case 101:
            case 204:
            case 305:
            case 401:
            case 410:
            case 702:
            case 706:
                // Same pillar pair at x 55 and 581 as the group above, without the middle one at x
                // 275.
                g.drawImage(pillarImage, 55 + midlet.gameCanvas.camera.offsetX, -6 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(pillarImage, 581 + midlet.gameCanvas.camera.offsetX, -6 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(lightBoxImage, 144 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(threeVent2Image, 219 + midlet.gameCanvas.camera.offsetX, 187 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(car4Image, 390 + midlet.gameCanvas.camera.offsetX, 34 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(car5Image, 372 + midlet.gameCanvas.camera.offsetX, 216 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(threeLightImage, 167 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                break;
            case 102:
            case 205:
            case 307:
            case 400:
            case 502:
            case 703:
            case 707:
                // Five hoseImage copies along the top edge at y 0; with offsetX -300 the copy at
                // base 599 is drawn at screen x 299.
                g.drawImage(hoseImage, 100 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(hoseImage, 135 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(hoseImage, 286 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(hoseImage, 324 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                g.drawImage(hoseImage, 599 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                // Painted after the hoses, so the vent covers any hose it overlaps.
                g.drawImage(threeVentImage, 423 + midlet.gameCanvas.camera.offsetX, 53 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft); 
                break;
            case 103:
            case 206:
            case 308:
            case 310:
            case 602:
            case 704:
                // Pillars here use base y 0 rather than the -6 of the 1, 100 and 101 groups, so
                // their top sits on the room's top edge.
                g.drawImage(pillarImage, 19 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(pillarImage, 611 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(conduitImage, 64 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(conduitImage, 279 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(conduitImage, 491 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                // The three threeVent2Image copies at y 199 are drawn after the conduitImage row
                // at y 200, so they appear over it.
                g.drawImage(threeVent2Image, 114 + midlet.gameCanvas.camera.offsetX, 199 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeVent2Image, 324 + midlet.gameCanvas.camera.offsetX, 199 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeVent2Image, 533 + midlet.gameCanvas.camera.offsetX, 199 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeLightImage, 73 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeLightImage, 347 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
            case 104:
            case 207:
            case 306:
            case 309:
            case 603:
            case 705:
                g.drawImage(conduitImage, 33 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(conduitImage, 33 + midlet.gameCanvas.camera.offsetX, 200 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                // Example: offsetX -50 and offsetY 0 put this threeVentImage at screen (6, 44).
                g.drawImage(threeVentImage, 56 + midlet.gameCanvas.camera.offsetX, 44 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeVent2Image, 197 + midlet.gameCanvas.camera.offsetX, 179 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(threeVent2Image, 353 + midlet.gameCanvas.camera.offsetX, 179 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(car4Image, 508 + midlet.gameCanvas.camera.offsetX, 45 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                g.drawImage(car5Image, 484 + midlet.gameCanvas.camera.offsetX, 215 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
                break;
        }
    }
    
    /**
     * Draws overlays from tileImages after the room layers, for a fixed set of levelIds. Both
     * sets include 200, 203, 304 and 502, so those rooms get both overlays, slot 5 first and then
     * slot 3 over it. This needs loadRoomBackgrounds to have filled the array; a null array throws
     * here.
     */
    public final void drawRoomOverlays(Graphics g) {
        if (midlet.gameCanvas.levelId == 2 || midlet.gameCanvas.levelId == 100 || midlet.gameCanvas.levelId == 103 || 
            midlet.gameCanvas.levelId == 107 || midlet.gameCanvas.levelId == 200 || midlet.gameCanvas.levelId == 203 || 
            midlet.gameCanvas.levelId == 204 || midlet.gameCanvas.levelId == 210 || midlet.gameCanvas.levelId == 304 || 
            midlet.gameCanvas.levelId == 305 || midlet.gameCanvas.levelId == 402 || midlet.gameCanvas.levelId == 502 || 
            midlet.gameCanvas.levelId == 603 || midlet.gameCanvas.levelId == 605) {
            // Slot 5 is placed at room position (400, 244); with offsetX -150 and offsetY -10 it
            // lands at screen (250, 234).
            g.drawImage(tileImages[5], 400 + midlet.gameCanvas.camera.offsetX, 244 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        }
        if (midlet.gameCanvas.levelId == 102 || midlet.gameCanvas.levelId == 200 || midlet.gameCanvas.levelId == 203 ||
            midlet.gameCanvas.levelId == 207 || midlet.gameCanvas.levelId == 300 || midlet.gameCanvas.levelId == 303 ||
            midlet.gameCanvas.levelId == 304 || midlet.gameCanvas.levelId == 310 || midlet.gameCanvas.levelId == 404 ||
            midlet.gameCanvas.levelId == 405 || midlet.gameCanvas.levelId == 502 || midlet.gameCanvas.levelId == 602 ||
            midlet.gameCanvas.levelId == 703 || midlet.gameCanvas.levelId == 705) {
            // Slot 3 is placed with its top on the room's top edge at x 407; with offsetX -100 it
            // is drawn at screen x 307.
            g.drawImage(tileImages[3], 407 + midlet.gameCanvas.camera.offsetX, 0 + midlet.gameCanvas.camera.offsetY, MenuText.anchorTopLeft);
        }
    }
}
