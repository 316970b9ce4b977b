import java.io.File;

import processing.core.PApplet;

public class IAA extends PApplet { 
  byte[] imageBytes = null;
  byte[] archiveBytes = null;
  byte[] outputBytes;
  String outputPath = null;
  int version = 2003;
  int latest;
  
  public void setup(){
    latest = parseInt(loadStrings(System.getProperty("iaa.updates", "https://iaa-updates.example/projects/IAA/latest.txt"))[0]);
    
    background(0, 0, 0);
    
    surface.setResizable(true);
    
    // A newer version number only changes the window title; the app keeps running.
    if (latest > version) {
      surface.setTitle("Please Update");
    }
  }
  
  public void imgSelected(File selection) {
    if (selection != null) {
      imageBytes = loadBytes(selection.getAbsolutePath());
    }
  }

  public void archSelected(File selection) {
    if (selection != null) {
      archiveBytes = loadBytes(selection.getAbsolutePath());
    }
  }

  public void outSelected(File selection) {
    if (selection != null) {
      outputPath = selection.getAbsolutePath();
      
      // If the image or archive is still unset, the path is stored but nothing is written.
      if (imageBytes != null && archiveBytes != null && outputPath != null) {
        // The archive is appended directly after the image data
        outputBytes = concat(imageBytes, archiveBytes);
        saveBytes(outputPath, outputBytes);
      }
    }
  }
  
  public void draw() {
    background(255, 255, 255);
    fill(255, 255, 255);
    if (imageBytes != null) {
      fill(0, 255, 0);
    }
    rect(0, 0, width, height / 3);
    fill(255, 255, 255);
    if (archiveBytes != null) {
      fill(0, 255, 0);
    }
    rect(0, height / 3, width, height / 3);
    fill(255, 255, 255);
    rect(0, height / 3 * 2, width, height / 3);

    fill(0, 0, 0);
    text("SELECT IMAGE", width / 2 - 40, height / 6 + 6);
    text("SELECT ARCHIVE", width / 2 - 49, height / 6 * 3 + 6);
    text("SAVE", width / 2 - 10, height / 6 * 5 + 6);
  }

  public void mousePressed() {
    if (mouseY >= 0 && mouseY <= height / 3 - 1) {
      // The callback is looked up by its name string, so renaming imgSelected, archSelected or
      // outSelected breaks the dialogs.
      selectInput("Select Image", "imgSelected");
    }
    // Rows exactly on a band border are ignored. With height 37, height / 3 is 12, so the bands
    // are 0–11, 13–23 and 25–36, and clicks at y 12 and 24 open nothing.
    if (mouseY >= height / 3 + 1 && mouseY <= height / 3 * 2 - 1) {
      selectInput("Select Archive", "archSelected");
    }
    if (mouseY >= height / 3 * 2 + 1 && mouseY <= height - 1) {
      selectOutput("Save", "outSelected");
    }
  }

  public void settings(){
    size(106, 37);
  }
    
  static public void main(String[] passedArgs) {
    // This name must match the class name so the sketch can be launched.
    String[] appletArgs = new String[] { "IAA" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
