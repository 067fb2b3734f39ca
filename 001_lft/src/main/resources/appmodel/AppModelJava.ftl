${package}

/**
 * Application model ${className}; regenerated from ${className}.tsrx.
 */
public class ${className} {
}
