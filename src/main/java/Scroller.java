/**
 * Camera offsets that are kept at zero or below so content never scrolls past its edges.
 */
public final class Scroller {
    private int viewLength;
    public int contentLength;
    private int scrollStep;
    private int scrollStepFast;
    public int offsetX;
    public int offsetY;

    public Scroller(int viewLength, int contentLength, int scrollStep, int scrollStepFast) {
        offsetX = 0;
        offsetY = 0;
        this.viewLength = viewLength;
        this.contentLength = contentLength;
        this.scrollStep = scrollStep;
        this.scrollStepFast = scrollStepFast;
    }

    public final void applyScroll(boolean keyUpPressed, boolean keyDownPressed, boolean keyLeftPressed, boolean keyRightPressed,
    int targetX, int targetY, int extraX, int leftLimit) {
        // Scrolling up happens only while the target is in the upper half of the play area above
        // the bottom band of height hudHeight.
        if (keyUpPressed && targetY < (MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)>>1) {
            if (offsetY < -scrollStepFast) {
                offsetY += scrollStepFast;
            } else {
                offsetY = 0;
            }
        }

        if (keyDownPressed && targetY > (MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)>>1) {
            // The lowest offset is the visible height minus contentLength, for example 320 minus
            // 40 minus 600 gives -320.
            if (offsetY - scrollStepFast > ((MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)-contentLength)) {
                offsetY -= scrollStepFast;
            } else {
                offsetY = (MenuText.screenHeight - GMIDlet.instance.gameCanvas.hudHeight)-contentLength;
            }
        }

        if (keyLeftPressed && targetX <= leftLimit)
        {
            if (offsetX < -scrollStep) {
                offsetX += scrollStep;
            } else {
                offsetX = 0;
            }
        }

        if (keyRightPressed && targetX >= 10)
        {
            // The horizontal floor is screenWidth minus viewLength, so a 240 px screen with 1000
            // px content stops at -760.
            if (offsetX - scrollStep > (MenuText.screenWidth-viewLength)) {
                offsetX -= scrollStep;
            } else {
                offsetX = (MenuText.screenWidth-viewLength);
            }
        }
    }
}
