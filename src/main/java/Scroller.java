/**
 * Camera offsets that are kept at zero or below so content never scrolls past its edges.
 */
public final class Scroller {
    private int contentWidth;
    public int contentHeight;
    private int scrollStepX;
    private int scrollStepY;
    public int offsetX;
    public int offsetY;

    public Scroller(int contentWidth, int contentHeight, int scrollStepX, int scrollStepY) {
        offsetX = 0;
        offsetY = 0;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.scrollStepX = scrollStepX;
        this.scrollStepY = scrollStepY;
    }

    public final void applyScroll(boolean keyUpPressed, boolean keyDownPressed, boolean keyLeftPressed, boolean keyRightPressed,
    int targetX, int targetY, int extraX, int leftLimit) {
        // Scrolling up happens only while the target is in the upper half of the play area above
        // the bottom band of height hudHeight.
        if (keyUpPressed && targetY < (MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)>>1) {
            if (offsetY < -scrollStepY) {
                offsetY += scrollStepY;
            } else {
                offsetY = 0;
            }
        }

        if (keyDownPressed && targetY > (MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)>>1) {
            // The lowest offset is the visible height minus contentHeight, for example 320 minus
            // 40 minus 600 gives -320.
            if (offsetY - scrollStepY > ((MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)-contentHeight)) {
                offsetY -= scrollStepY;
            } else {
                offsetY = (MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)-contentHeight;
            }
        }

        if (keyLeftPressed && targetX <= leftLimit)
        {
            if (offsetX < -scrollStepX) {
                offsetX += scrollStepX;
            } else {
                offsetX = 0;
            }
        }

        if (keyRightPressed && targetX >= 10)
        {
            // The horizontal floor is screenWidth minus contentWidth, so a 240 px screen with 1000
            // px content stops at -760.
            if (offsetX - scrollStepX > (MenuText.screenWidth-contentWidth)) {
                offsetX -= scrollStepX;
            } else {
                offsetX = (MenuText.screenWidth-contentWidth);
            }
        }
    }
}
