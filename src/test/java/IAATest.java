import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PApplet;

public class IAATest {
  static List<String> asked = new ArrayList<String>();
  static IAA iaa = new IAA() {
    public void selectInput(String prompt, String callback) {
      asked.add(callback);
    }

    public void selectOutput(String prompt, String callback) {
      asked.add(callback);
    }
  };

  static File write(String name, byte[] bytes) throws Exception {
    File file = File.createTempFile(name, ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), bytes);
    return file;
  }

  // Starts the sketch as main does, with the update address pointed at a file holding latest.
  static Frame start(IAA sketch, String latest) throws Exception {
    System.setProperty("iaa.updates", write("latest", latest.getBytes()).getAbsolutePath());
    PApplet.runSketch(new String[] { "IAA" }, sketch);
    waitForFrame(sketch, 2);
    return (Frame) SwingUtilities.getWindowAncestor((Component) sketch.getSurface().getNative());
  }

  static void waitForFrame(IAA sketch, int frame) throws Exception {
    for (int i = 0; i < 200 && sketch.frameCount < frame; i++) {
      Thread.sleep(50);
    }
    assertTrue("no frame drawn", sketch.frameCount >= frame);
  }

  @BeforeClass
  public static void startSketch() throws Exception {
    assertNotEquals("Please Update", start(iaa, "2003").getTitle());
  }

  @Test
  public void newerVersionAsksForUpdate() throws Exception {
    Frame frame = start(new IAA(), "2004");
    assertEquals("Please Update", frame.getTitle());
    assertTrue(frame.isResizable());
  }

  @Test
  public void savesImageFollowedByArchive() throws Exception {
    File out = write("out", new byte[0]);
    out.delete();
    iaa.imgSelected(write("image", new byte[] { 1, 2 }));
    iaa.imgSelected(null);
    iaa.outSelected(out);
    assertFalse(out.exists());
    iaa.archSelected(write("archive", new byte[] { 3 }));
    iaa.outSelected(out);
    assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(out.toPath()));
    waitForFrame(iaa, iaa.frameCount + 2);
    assertEquals(iaa.color(0, 255, 0), iaa.get(53, 5));
  }

  @Test
  public void clickedBandAsksForItsDialog() throws Exception {
    assertEquals(37, iaa.height);
    for (int y : new int[] { 5, 12, 18, 24, 30 }) {
      iaa.mouseY = y;
      iaa.mousePressed();
    }
    assertEquals(List.of("imgSelected", "archSelected", "outSelected"), asked);
    for (String callback : asked) {
      IAA.class.getMethod(callback, File.class);
    }
  }
}
