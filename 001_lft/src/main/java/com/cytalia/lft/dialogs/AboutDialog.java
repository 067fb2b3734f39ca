package com.cytalia.lft.dialogs;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.wm.ex.WindowManagerEx;
import com.intellij.ui.Gray;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class AboutDialog extends JDialog {
    private ILeanFTLogger logger = Logger.getLogger(AboutDialog.class);
    private final Color labelColor = Gray._68;

    public AboutDialog() {
        super(WindowManagerEx.getInstanceEx().getMostRecentFocusedWindow(), Dialog.ModalityType.APPLICATION_MODAL);
        Container container = getContentPane();
        // With a null layout there is no layout manager, so each component below must set its own
        // size and location or it stays zero-sized and invisible.
        setLayout(null);

        JLabel backgroundImageLabel = createBackgroundImageLabel();
        JLabel productNameLabel = createProductNameLabel();
        JLabel versionLabel = createVersionLabel();
        JLabel copyrightLabel = createCopyrightLabel();
        JButton closeButton = createCloseButton();

        container.add(productNameLabel);
        container.add(versionLabel);
        container.add(copyrightLabel);
        container.add(closeButton);
        // The background goes in last because Swing paints the component at index 0 on top, so the
        // labels and button added before it show over the image.
        container.add(backgroundImageLabel);

        setUndecorated(true);
        setDialogLocationAndSize(backgroundImageLabel.getIcon());
        // For a modal dialog this call does not return until the dialog is disposed, so
        // constructing an AboutDialog blocks until it is closed.
        setVisible(true);
    }

    @Override
    protected JRootPane createRootPane() {
        JRootPane rootPane = super.createRootPane();
        String escapeKeystroke = "ESCAPE";
        KeyStroke stroke = KeyStroke.getKeyStroke(escapeKeystroke);
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, escapeKeystroke);
        rootPane.getActionMap().put(escapeKeystroke, new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                closeDialog();
            }
        });
        return rootPane;
    }

    private JButton createCloseButton() {
        logger.traceEntry();
        InputStream closeIdleImageStream = AboutDialog.class.getResourceAsStream("/about/help_about_close_idle.png");
        InputStream closeHoverImageStream = AboutDialog.class.getResourceAsStream("/about/help_about_close_hover.png");

        final ImageIcon closeIdleImage = new ImageIcon(convertToByteArray(closeIdleImageStream));
        final ImageIcon closeHoverImage = new ImageIcon(convertToByteArray(closeHoverImageStream));

        final JButton button = new JButton(closeIdleImage);

        // At x 515 the 15 pixel button ends at 530, eight pixels inside the right edge of the 538
        // pixel background.
        button.setLocation(515, 10);
        button.setSize(15, 15);
        // With no border and no opaque fill, only the icon is drawn; the listener below swaps the
        // idle and hover icons as the pointer enters and leaves.
        button.setBorder(null);
        button.setOpaque(false);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                button.setIcon(closeHoverImage);
                super.mouseEntered(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                button.setIcon(closeIdleImage);
                super.mouseExited(e);
            }
        });
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        logger.traceExit();
        return button;
    }

    private void closeDialog() {
        logger.traceEntry();
        this.dispose();
        logger.traceExit();
    }

    private JLabel createBackgroundImageLabel() {
        logger.traceEntry();
        InputStream backgroundImageStream = AboutDialog.class.getResourceAsStream("/about/help_about_background_image.png");
        ImageIcon backgroundImage = new ImageIcon(convertToByteArray(backgroundImageStream));
        JLabel backgroundImageLabel = new JLabel(backgroundImage);
        // Same size as the dialog; the one pixel black border outlines the undecorated window.
        backgroundImageLabel.setSize(538, 426);
        backgroundImageLabel.setBorder(new LineBorder(Gray._0, 1));
        logger.traceExit();
        return backgroundImageLabel;
    }

    private JLabel createProductNameLabel() {
        logger.traceEntry();
        JLabel label = new JLabel("Example Corp Unified Functional Testing Pro (LeanFT)");
        label.setForeground(labelColor);
        label.setFont(new Font("Metric Thin", Font.BOLD, convertPixelsToPoints(22)));
        label.setSize(538, 25);
        label.setLocation(0, 170);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        logger.traceExit();
        return label;
    }

    private JLabel createVersionLabel() {
        logger.traceEntry();
        String productVersion = ConfigurationProvider.getConfiguration().getFullVersion();
        // The LEFT alignment given here is replaced by the CENTER alignment set below.
        JLabel label = new JLabel(String.format("Version %s", productVersion), SwingConstants.LEFT);
        label.setForeground(labelColor);
        label.setFont(new Font("Metric Thin", Font.PLAIN, convertPixelsToPoints(18)));
        label.setSize(538, 25);
        label.setLocation(0, 192);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        logger.traceExit();
        return label;
    }

    private JLabel createCopyrightLabel() {
        logger.traceEntry();
        // The HTML content lets the br tag split the text into two lines within the 34 pixel high
        // label.
        JLabel label = new JLabel("<html>\u00a9 Copyright 2015-2016 Example Corp<br>This program is protected by US and international copyright laws as described in the LeanFT Help Center.</html>");
        label.setForeground(labelColor);
        label.setFont(new Font("Arial", Font.PLAIN, convertPixelsToPoints(10)));
        label.setSize(500, 34);
        label.setLocation(34, 265);
        logger.traceExit();
        return label;
    }

    /**
     * Centres the dialog on the most recently focused window by subtracting half the icon size
     * from that window's centre. For example, an owner at (100, 50) sized 1200 by 800 has its
     * centre at (700, 450), and a 538 by 426 icon then gives a location of (431, 237). Half sizes
     * use integer division, and the size is then set to 538 by 426 whatever the icon measures.
     */
    private void setDialogLocationAndSize(Icon backgroundImageIcon) {
        logger.traceEntry(backgroundImageIcon);
        Window ownerWindow = WindowManagerEx.getInstanceEx().getMostRecentFocusedWindow();
        Dimension ownerSize = ownerWindow.getSize();
        Point ownerLocation = ownerWindow.getLocationOnScreen();
        double ownerCenterX = ownerLocation.getX() + ownerSize.getWidth() / 2.0;
        double ownerCenterY = ownerLocation.getY() + ownerSize.getHeight() / 2.0;
        double imageLocationX = ownerCenterX - backgroundImageIcon.getIconWidth() / 2;
        double imageLocationY = ownerCenterY - backgroundImageIcon.getIconHeight() / 2;
        setLocation((int) imageLocationX, (int) imageLocationY);
        setSize(538, 426);
        logger.traceExit();
    }

    /**
     * Reads the whole stream into memory in 16 KB chunks, then closes it. On IOException the error
     * is only logged, and the bytes read so far are returned, possibly none.
     */
    private byte[] convertToByteArray(InputStream inputStream) {
        logger.traceEntry(inputStream);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[16384];

        try (inputStream) {
            int nRead;
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        } catch (IOException e) {
            logger.error(e);
        }
        byte[] result = buffer.toByteArray();
        logger.traceExit();
        return result;
    }

    private int convertPixelsToPoints(int pixels) {
        // Multiplies before dividing so integer truncation happens only once: at 96 dpi, 22 gives
        // 1936 / 96 = 20, 18 gives 16 and 10 gives 9; higher resolutions give smaller sizes.
        return pixels * 88 / Toolkit.getDefaultToolkit().getScreenResolution();
    }
}
