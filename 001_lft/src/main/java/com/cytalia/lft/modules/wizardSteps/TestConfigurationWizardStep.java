/*
 * Wizard step for test modules: it chooses JUnit or TestNG, an automation SDK (the LeanFT option,
 * or Selenium with chosen JAR files) and whether to use Maven. The constructor wires the
 * listeners, builds the nested panels and then applies defaults. The getters read the controls
 * directly, and getSeleniumSdkFileNames returns the list filled by the Browse dialog. Any change
 * to the Maven box or the Selenium option enables or disables the Browse button again. The step
 * shows only while the main step has the test builder selected.
 */
package com.cytalia.lft.modules.wizardSteps;

import com.cytalia.lft.modules.wizards.LeanFtTestProjectModuleBuilder;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.openapi.ui.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class TestConfigurationWizardStep extends ModuleWizardStep implements ConfigurationWizardStep {
    // Panels
    private JPanel outerPanel;

    // Dynamic Controls
    private JCheckBox isMavenCheckBox = new JCheckBox("Create as a Maven project");
    private JRadioButton junitRadioButton = new JRadioButton("JUnit");
    private JRadioButton testNgRadioButton = new JRadioButton("TestNG");
    private JRadioButton leanFtRadioButton = new JRadioButton("LeanFT");
    private JRadioButton seleniumRadioButton = new JRadioButton("Selenium");
    /**
     * Shows the chosen JAR paths joined by semicolons; it is disabled, so only the Browse dialog
     * fills it.
     */
    private JTextField seleniumLocationTextField = new JTextField();
    /**
     * Absolute paths of the JARs chosen most recently; getSeleniumSdkFileNames returns this list
     * itself, not a copy.
     */
    private ArrayList<String> seleniumSdkFileNames = new ArrayList<String>();
    private JButton seleniumBrowseButton = new JButton("Browse...");

    private MainProjectTypeWizardStep mainProjectTypeWizardStep;

    public TestConfigurationWizardStep() {
        // Add listeners
        isMavenCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The Maven box and the Selenium choice together decide the Browse button, so a
                // change to either one re-evaluates it.
                setEnabledOrDisabledSeleniumControls();
            }
        });

        // Item events fire on both select and deselect, so switching to the LeanFT option also
        // updates the button.
        seleniumRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                setEnabledOrDisabledSeleniumControls();
            }
        });

        seleniumBrowseButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle( "Select the Selenium libraries" );

                // default to user's home directory unless text is already in TextField
                String path = seleniumLocationTextField.getText();
                // An empty field means nothing was chosen before, so the dialog opens in the
                // user's home directory; otherwise the field's text is the start directory.
                if(path.length() == 0)
                    path = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath();
                chooser.setCurrentDirectory( new File( path ) );
                chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
                // Several JARs can be chosen at once, and the filter shows only files ending in
                // .jar.
                chooser.setMultiSelectionEnabled( true );
                chooser.setFileFilter( new FileNameExtensionFilter( "JAR Files", "jar" ) );
                if( chooser.showOpenDialog( outerPanel ) == JFileChooser.APPROVE_OPTION ) {
                    // the new selection replaces any earlier one
                    seleniumSdkFileNames.clear();
                    // add the full path for each file and separate each path (after the first) with a semi-colon
                    String text = "";
                    for( File file : chooser.getSelectedFiles() ) {
                        // For example, choosing a.jar and b.jar in /lib gives the list
                        // [/lib/a.jar, /lib/b.jar] and the text "/lib/a.jar;/lib/b.jar;" before
                        // the last semicolon is cut off.
                        String filePath = file.getAbsolutePath();
                        seleniumSdkFileNames.add( filePath );
                        text += filePath + ";";
                    }
                            
                    // remove the trailing semi-colon
                    seleniumLocationTextField.setText( text.substring( 0, text.length() - 1 ) );
                }
            }
        });

        // Build the panel with all of the components
        outerPanel = new JPanel( new BorderLayout() );
        JPanel mainPanel = new JPanel();
        // Sections stack vertically, with rigid spacer areas between the framework section, the
        // SDK section and the Maven box.
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(Box.createRigidArea(new Dimension(5, 5)));

        // Testing Framework
        JPanel testingFrameworkPanel = new JPanel( new BorderLayout() );
        JPanel testingFrameworkFlowPanel = new JPanel(new VerticalFlowLayout());
        testingFrameworkFlowPanel.setBorder(BorderFactory.createTitledBorder("Testing Framework"));
        // The button group lets only one of JUnit and TestNG be selected.
        ButtonGroup testingFrameworkGroup = new ButtonGroup();
        JPanel junitPanel = new JPanel();
        BorderLayout junitBorderLayout = new BorderLayout();
        junitBorderLayout.setVgap(-1);
        junitPanel.setLayout(junitBorderLayout);
        junitPanel.add(junitRadioButton);
        JPanel testngPanel = new JPanel();
        BorderLayout testngBorderLayout = new BorderLayout();
        testngBorderLayout.setVgap(-1);
        testngPanel.setLayout(testngBorderLayout);
        testngPanel.add(testNgRadioButton);
        testingFrameworkFlowPanel.add(junitPanel);
        testingFrameworkGroup.add(junitRadioButton);
        testingFrameworkFlowPanel.add(testngPanel);
        testingFrameworkGroup.add(testNgRadioButton);
        testingFrameworkPanel.add(testingFrameworkFlowPanel);
        // A height cap of 150 stops the vertical BoxLayout from stretching this section, while any
        // width is still allowed.
        testingFrameworkPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 150));
        mainPanel.add(testingFrameworkPanel);

        mainPanel.add(Box.createRigidArea(new Dimension(10, 10)));

        // SDK
        JPanel sdkPanel = new JPanel( new BorderLayout() );
        JPanel sdkFlowPanel = new JPanel(new VerticalFlowLayout());
        sdkPanel.setBorder( BorderFactory.createTitledBorder( "Automation SDK" ) );
        // The group lets only one of the LeanFT and Selenium options be selected.
        ButtonGroup sdkButtonGroup = new ButtonGroup();
        JPanel leanftPanel = new JPanel();
        BorderLayout leanftBorderLayout = new BorderLayout();
        leanftBorderLayout.setVgap( -1 );
        leanftPanel.setLayout(leanftBorderLayout);
        leanftPanel.add(leanFtRadioButton);
        sdkButtonGroup.add(leanFtRadioButton);
        JPanel seleniumPanel = new JPanel();
        BorderLayout seleniumBorderLayout = new BorderLayout();
        seleniumBorderLayout.setVgap( -1 );
        seleniumPanel.setLayout(seleniumBorderLayout);
        JPanel seleniumInnerPanel = new JPanel();
        // The Selenium row places the radio button, the path field, a spacer and the Browse button
        // from left to right.
        seleniumInnerPanel.setLayout(new BoxLayout(seleniumInnerPanel, BoxLayout.X_AXIS));
        seleniumInnerPanel.add(seleniumRadioButton);
        sdkButtonGroup.add(seleniumRadioButton);
        seleniumLocationTextField.setEnabled(false);
        seleniumInnerPanel.add(seleniumLocationTextField);
        seleniumInnerPanel.add(Box.createRigidArea(new Dimension(7, 7)));
        seleniumInnerPanel.add(seleniumBrowseButton);
        seleniumPanel.add(seleniumInnerPanel);
        sdkFlowPanel.add(leanftPanel);
        sdkFlowPanel.add(seleniumPanel);
        sdkPanel.add(sdkFlowPanel);
        sdkPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 150));
        mainPanel.add( sdkPanel );

        mainPanel.add(Box.createRigidArea(new Dimension(2, 2)));

        // Maven Checkbox
        JPanel mavenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mavenPanel.add(isMavenCheckBox);
        mainPanel.add(mavenPanel);

        outerPanel.add(mainPanel);

        // Defaults are applied last, after the listeners and all controls exist.
        initDefaults();
    }

    public boolean isMaven() {
        return this.isMavenCheckBox.isSelected();
    }

    public boolean isJunit() {
        return this.junitRadioButton.isSelected();
    }

    public boolean isTestNg() {
        return this.testNgRadioButton.isSelected();
    }

    public boolean isLeanFtSdk() {
        return this.leanFtRadioButton.isSelected();
    }

    public boolean isSeleniumSdk() {
        return this.seleniumRadioButton.isSelected();
    }

    /**
     * Empty until files are chosen, and it keeps the last selection even if Selenium is later
     * deselected.
     */
    public ArrayList<String> getSeleniumSdkFileNames() {
        return seleniumSdkFileNames;
    }

    public JComponent getComponent() {
        return this.outerPanel;
    }

    public void updateDataModel() {
    }

    @Override
    public boolean isStepVisible() {
        // setMainProjectTypeWizardStep must have been called before the wizard asks whether this
        // step is visible.
        return  this.mainProjectTypeWizardStep.getSelectedModuleBuilder() instanceof LeanFtTestProjectModuleBuilder;
    }

    public void setMainProjectTypeWizardStep(MainProjectTypeWizardStep mainProjectTypeWizardStep) {
        this.mainProjectTypeWizardStep = mainProjectTypeWizardStep;
    }

    private void initDefaults() {
        // JUnit and the LeanFT option start selected, which leaves Selenium unselected.
        this.junitRadioButton.setSelected( true );
        this.leanFtRadioButton.setSelected( true );
        // Called directly because selecting the LeanFT option sends no event to the Selenium
        // button, which was never selected.
        setEnabledOrDisabledSeleniumControls();
    }

    private void setEnabledOrDisabledSeleniumControls() {
        boolean isSelenium = this.seleniumRadioButton.isSelected();
        boolean isMaven = isMavenCheckBox.isSelected();

        // Browse is enabled only for Selenium without Maven; for example, Selenium with Maven
        // checked leaves it disabled.
        seleniumBrowseButton.setEnabled( isSelenium && !isMaven );
    }
}
