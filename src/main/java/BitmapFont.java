/*
 * Loads a font resource into a 256-slot glyph table plus one glyph image, then draws strings one
 * glyph at a time. create runs the private constructor. drawString checks the anchor, shifts the
 * pen using measureWidth and maxWidth, and passes the text to drawGlyphs. drawGlyphs clips to each
 * glyph's cell, draws the shared image shifted under that cell and restores the caller's clip
 * afterwards. Characters without a record are skipped by catching the NullPointerException that
 * their empty slot raises.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Bitmap font: a table of 6-byte glyph records followed by an embedded PNG.
public final class BitmapFont {
    /**
     * Reads the resource to its end, then takes 6-byte records from offset 0 until the signature:
     * byte 0 is the character code and bytes 1 to 5 fill its slot, and a repeated code keeps the
     * later record. A missing resource throws IOException, while read errors are only printed.
     */
    private BitmapFont(String source, int dim) throws IOException {
        maxWidth = dim;
        InputStream stream;
        if((stream = getClass().getResourceAsStream(source)) == null) {
            throw new IOException();
        }
        // The stream is read to its end, since available() and a single read() may give less
        // than the whole file.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[1024];
            int count;
            while((count = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        byte[] fileData = buffer.toByteArray();
        int fileLen = fileData.length;
        try {
            stream.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        glyphTable = new int[256][];
        int i=0;
        while(true) {
            // stop at the PNG signature
            if((fileData[i] & 0xFF) == 137 && (fileData[i + 1] & 0xFF) == 80 && (fileData[i + 2] & 0xFF) == 78 && (fileData[i + 3] & 0xFF) == 71) {
                break;
            }
            // Slot order is source x, source y, width, height, and the vertical offset below the
            // pen.
            glyphTable[(fileData[i] & 0xFF)] = new int[] { (fileData[i + 1] & 0xFF), (fileData[i + 2] & 0xFF), (fileData[i + 3] & 0xFF), (fileData[i + 4] & 0xFF), (fileData[i + 5] & 0xFF) };
            i += 6;
        }
        byte[] imageData = new byte[fileLen - i];
        System.arraycopy(fileData, i, imageData, 0, fileLen - i);
        glyphImage = Image.createImage(imageData, 0, imageData.length);
    }
    /**
     * Needs exactly one of HCENTER (1), LEFT (4), RIGHT (8) and exactly one of TOP (16), BOTTOM
     * (32), VCENTER (2); any other mix, BASELINE included, draws nothing. RIGHT moves x left by
     * the measured width and HCENTER by half of it, while BOTTOM moves y up by maxWidth and
     * VCENTER by half of it. So anchor 3 with a 20 px string and maxWidth 17 starts at x-10, y-8.
     * A NullPointerException outside the glyph loop also just returns.
     */
    public final void drawString(Graphics g, String s, int x, int y, int anchor) {
        try
        {
            switch(anchor & 8 | anchor & 4 | anchor & 1 ) {
            case 1: // center
            case 4: // left
            case 8: // right
                break;
            default:
                throw new IllegalArgumentException();
            }
            switch(anchor & 16 | anchor & 32 | anchor & 2) {
            case 16: // top
            case 32: // bottom
                drawGlyphs(g, s, x =  x + ((((anchor & 8) != 0) ? -measureWidth(s) : (((anchor & 1) != 0) ? -(measureWidth(s) >> 1) :  0))), y =  y + ((((anchor & 32) != 0) ? -maxWidth : (((anchor & 2) != 0) ? -(maxWidth >> 1) : 0))), spacing);
                break;
            case 2: // center
                drawGlyphs(g, s, x =  x + ((((anchor & 8) != 0) ? -measureWidth(s) : (((anchor & 1) != 0) ?  -(measureWidth(s) >> 1) : 0))), y =  y + ((((anchor & 32) != 0) ? -maxWidth : (((anchor & 2) != 0) ? -(maxWidth >> 1) : 0))), spacing);
                break;
            default:
                throw new IllegalArgumentException();
            }
        }
        catch(IllegalArgumentException e)
        {
            return;
        } catch (NullPointerException e) {
            return;
        }
    }

    /**
     * Pen offset j starts at 0 and grows by each drawn glyph's width plus kerning. Each glyph is
     * clipped to the intersection of the caller's clip and its cell: clip 0,0,240,320, a pen at
     * 10,50 and an 8 by 12 glyph with offset 2 give 10,52,8,12.
     */
    private void drawGlyphs(Graphics g, String s, int x, int y, int kerning) {
        // save clipping, mess with clipping
        int[] oldClip = new int[4];
        oldClip[0] = g.getClipX();
        oldClip[1] = g.getClipY();
        oldClip[2] = g.getClipWidth();
        oldClip[3] = g.getClipHeight();
        int j = 0;
        for(int i = 0; i < s.length(); i++)
        {
            int chr = (s.charAt(i) & 0xFFFF);
            try {
                // Code points above 255 fold to ASCII: 8217 to apostrophe, 8211 to hyphen, 8220
                // and 8221 to a straight double quote; any other is skipped.
                if(chr > 255) {
                    if(chr == 8217) {
                        chr = 39;
                    } else if (chr == 8211) {
                        chr = 45;
                    } else if (chr == 8220) {
                        chr = 34;
                    } else {
                        if(chr != 8221) {
                            continue;
                        }
                        chr = 34;
                    }
                }

                // A space adds 5 px, then still draws glyph 32 and adds its width if it has a
                // record; without one the lookup throws and only the 5 px remain.
                if(chr == 32)
                {
                    j += 5;
                }
                int[] newClip = new int[4];
                int clipX = oldClip[0];
                int clipY = oldClip[1];
                int clipW = oldClip[2];
                int clipH = oldClip[3];
                int glyphY = y + glyphTable[chr][4];
                int glyphW = glyphTable[chr][2];
                int glyphH = glyphTable[chr][3];

                newClip[0]  = ((clipX > x + j) ? clipX : x + j); // x
                newClip[1]  = ((clipY > glyphY) ? clipY : glyphY); // y
                newClip[2]  = ((clipX + clipW < x + j + glyphW) ? clipX + clipW : x + j + glyphW) - newClip[0];  // width
                newClip[3]  = ((clipY + clipH < glyphY + glyphH) ? clipY + clipH : glyphY + glyphH) - newClip[1];  // height

                g.setClip(newClip[0], newClip[1], newClip[2], newClip[3]);
                g.drawImage(glyphImage, x + j - glyphTable[chr][0], y - glyphTable[chr][1] + glyphTable[chr][4], Graphics.LEFT | Graphics.TOP);
                j += glyphTable[chr][2] + kerning;
            } catch(NullPointerException e) {
                continue;
            }
        }
        g.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

    /**
     * Adds width plus spacing for each glyph (3 plus spacing for a space), skips characters with
     * no record and drops the last spacing. "AB" with widths 6 and 7 gives 7+8-1 = 14, and an
     * empty string gives -1. Any character above 127 returns maxWidth at once.
     */
    private int measureWidth(String s)
    {
        int strwidth = 0;
        for(int i = 0; i < s.length(); i++)
        {
            try {
                if((s.charAt(i) & 0xFFFF) > 127) {
                    return maxWidth;
                }
                if(s.charAt(i) == ' ') {
                    strwidth += 3 + spacing;
                } else {
                    strwidth += glyphTable[(s.charAt(i) & 0xFFFF)][2] + spacing;
                }
            } catch(NullPointerException e) {
                continue;
            }
        }
        return (strwidth - spacing);
    }
    public final static BitmapFont create(String resname, int dim) throws IOException {
        return new BitmapFont(resname, dim);
    }

    private int[][] glyphTable;
    private Image glyphImage;
    /**
     * The dim given to create, used as the line height for vertical anchoring.
     */
    private int maxWidth;
    private int spacing=1;
}
