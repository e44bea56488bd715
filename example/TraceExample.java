/*
 * Reads the model path and the start coordinates from args[0] to args[3], exits with status 1 when
 * open returns nonzero, then prints x, y, z and the data value for each point, and last whether
 * the line is closed.
 */
import ccmc.wrappers.*;

/** Traces the field line along b through (X, Y, Z) in MODEL, both ways, and prints its points. */
public class TraceExample {
  public static void main(String[] args) {
    Kameleon kameleon = new Kameleon();
    if (kameleon.open(args[0]) != 0) {
      System.err.println("cannot read the model file " + args[0]);
      System.exit(1);
    }
    Tracer tracer = new Tracer(kameleon);
    Fieldline line = tracer.bidirectionalTrace("b", Float.parseFloat(args[1]), Float.parseFloat(args[2]), Float.parseFloat(args[3]));
    for (int i = 0; i < line.size(); i++) {
      Point3f p = line.getPosition(i);
      System.out.println(p.getX() + " " + p.getY() + " " + p.getZ() + " " + line.getData(i));
    }
    System.out.println("closed: " + tracer.isClosed(line));
  }
}
