-- Stand-in for the forum's database: its table of invitation keys, with sample rows.
CREATE DATABASE IF NOT EXISTS forum;
USE forum;
CREATE OR REPLACE TABLE smf_invites (member_name VARCHAR(80), `key` VARCHAR(32), active TINYINT);
INSERT INTO smf_invites VALUES ('Admin', 'OLD-ADMIN-KEY', 0), ('Guest', 'GUEST-KEY', 1), ('Admin', 'ADMIN-KEY', 1);
