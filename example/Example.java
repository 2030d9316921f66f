import net.sf.lanrania.swagger.configuration.SwaggerConfigurationCoupling;

/**
 * Prints the swagger document named by the first argument as YAML.
 */
public class Example {

	public static void main(String[] args) {
		System.out.println(SwaggerConfigurationCoupling.getConfiguration(args[0]));
	}

}
