/*
 * Multi-tap text field drawn on a Canvas. Number keys cycle through a fixed character set per key
 * and edit buffer, which ends in a '|' marker, while cursor tracks the buffer length so new
 * characters go just before the marker. Key codes -6 and -5 copy the typed text, with the marker
 * removed, into text and set finished. paint draws the label and then the buffer in a clipped
 * area, scrolling it left once it outgrows the field.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MultiTapTextField {

 	private int textStartX = 0;
	private long multiTapTimeout = 1000;
        private long lastKeyTime = 0;
        private String lastChar = "";
        private StringBuffer buffer = new StringBuffer("|");
        private int lastKey = 0;
        private Font font = null;
        private int originX = 0;
        private int originY = 0;
        private int width = 0;
        private int height = 0;
        private String label = "";
        private int clipX = 0;
        private int cursor = 1;
        private int maxLength = 15;

        private static int keyOffsets[] = null;
        public String text;
        public boolean finished;

         static {
                // start offsets of each key's characters in the multi-tap table
                keyOffsets = new int[] {
                0,2,32,36,40,44,48,52,57,61,66,69,74,76
                    };
         }
	public MultiTapTextField() {
		this.font = Font.getFont(Font.FACE_MONOSPACE,
			    Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
        public MultiTapTextField(String label, int originX, int originY,
			      int width, int height) {
		this.label =label;
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
                this.font = Font.getDefaultFont();
                // Text starts 5 px past the label's width, and the clip starts there too, so
                // scrolled text never covers the label.
                textStartX=this.originX + font.stringWidth(label)+5; //5 for buffer
                clipX=textStartX;
            
	
    }
       public final void paint(Graphics graphics)
        {
              graphics.drawString(label, originX , originY , Graphics.LEFT | Graphics.TOP);
              //buffer text
              int j;
              graphics.setGrayScale(0);
              graphics.setFont(this.font);
              String bufferText = this.buffer.toString();              
              graphics.setClip( clipX,this.originY , this.width-2, this.height );
             // Once the text is as wide as the field, it is drawn shifted left by the overflow
             // plus 5 px so its end and the marker stay in view. For example, width 100 and text
             // width 130 start it 35 px left of textStartX. The clip is then reset to the full
             // 240x320 screen.
             if((j=font.stringWidth(bufferText)) < this.width  )
            graphics.drawString(bufferText,this.textStartX, this.originY + 2, Graphics.LEFT | Graphics.TOP);
             else
            graphics.drawString(bufferText,this.textStartX-(j - this.width)-5, this.originY + 3, Graphics.LEFT | Graphics.TOP);
	     graphics.setClip(0, 0, 240, 320);
	}
       public final void keyPressed(int keyInt)
	{
          switch(keyInt)
		{
			// -6 and -5 fall through to the default break, so after setting text and finished the
			// method carries on; neither code matches the digit test or the backspace case.
			case -6:
			case -5:
                                 System.out.println("getString "+buffer.toString().substring(0,buffer.toString().length()-1));
                                 text= buffer.toString().substring(0,buffer.toString().length()-1);
                                 finished=true;
			default:
			break;
		}
             
		// The length check counts the marker, so at most 15 characters get typed; the same key
		// within the timeout still cycles the last one.
		if ( keyInt >= Canvas.KEY_NUM0 && keyInt <= Canvas.KEY_NUM9 ) {
			long timeSinceLastKeyPress = System.currentTimeMillis() - lastKeyTime;
                    if(buffer.length()<=maxLength || lastKey == keyInt - 47 && timeSinceLastKeyPress < multiTapTimeout){
			// Subtracting 47 maps KEY_NUM0 (48) to 1 through KEY_NUM9 (57) to 10, which index
			// keyOffsets. KEY_NUM2 becomes 3 and selects characters 32 to 35, "abc2".
			keyInt =  keyInt- 47;
			String startChars = " 0_$()\"'/&*@.?#-,:;%=+<>[]^`{!}1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
			String validKeys = startChars.substring(
				keyOffsets[keyInt-1], keyOffsets[keyInt]);
			// A repeat press within the timeout replaces the character before the marker with the
			// next one in the key's set, wrapping at the end. Pressing 2 four times quickly gives
			// a, b, c, 2, and a fifth press gives a again.
			if (timeSinceLastKeyPress < multiTapTimeout &&
				(lastKey == keyInt || lastKey == 0)) {
				lastKeyTime = System.currentTimeMillis();
				int idx = validKeys.indexOf(lastChar);
				if (idx != -1) {
					if (idx < validKeys.length()-1) {
						lastChar = validKeys.substring(idx + 1,
										   idx + 2);
					} else {
						lastChar = validKeys.substring(0, 1);
					}
				}
                                
				buffer.deleteCharAt(this.cursor - 2);
                                buffer.insert(this.cursor - 2,lastChar);

			} else {
				// The same key after the timeout starts a new character with the key's first one.
				// This path returns, so it skips the shared insert below.
				if (lastKey == keyInt) {

                                    if ((lastKey == keyInt) &&
                                        (timeSinceLastKeyPress > multiTapTimeout)) {
                                        lastChar = validKeys.substring(0, 1);
                                        buffer.insert(this.cursor - 1 ,lastChar);
                                        lastKeyTime = System.currentTimeMillis();
                                        lastKey=keyInt;
                                        this.cursor++;

                                    }
                                    return;
				}
				// A different key, or the first press, inserts that key's first character before
				// the marker and moves cursor past it.
				lastChar = validKeys.substring(0, 1);
                                buffer.insert(this.cursor - 1 ,lastChar);
				lastKeyTime = System.currentTimeMillis();
				lastKey = keyInt;
                                this.cursor++;
                         }
                    }
		} // end of number
		else {
			switch(keyInt) { // keys without digits
			case -8: // backspace
                                // Removes the character before the marker. The marker itself is
                                // not deleted here. The next key then starts a new character.
                                if(buffer.length()>1){
                                 buffer.deleteCharAt(buffer.length()-2);
                                 this.cursor--;
                                 lastKeyTime = 0;
                                }
                                else if (textStartX<Font.getFont(Font.FACE_MONOSPACE,
                                        Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(buffer.toString())){
                                   textStartX-=buffer.charAt(buffer.length()-2);
                                   }
				break;


 

			}
		}
	}   
 }
